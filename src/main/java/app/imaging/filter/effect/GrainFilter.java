/*
 * Adds fixed per-pixel noise in a GPUImage fragment shader. The amount uniform's location is found
 * in onInit and the stored amount is sent in onInitialized; setAmount updates both the field and
 * the uniform.
 */
package app.imaging.filter.effect;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Film grain: adds a fixed pseudo-random noise to each pixel. The smaller the amount, the
 * stronger the grain (noise of ±(1 − amount)/2).
 */
public class GrainFilter extends GPUImageFilter {
    /**
     * rand gives a value in [0,1) that depends only on the texture coordinate, so the grain
     * pattern is the same on every frame; amount 0.6 shifts each channel by up to ±0.2 before
     * clamping, and amount 1 adds none.
     */
    public static final String GRAIN_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float amount;\n"
            + "highp float rand(highp vec2 co) {\n"
            + "    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);\n"
            + "}\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float noise = (rand(textureCoordinate) - 0.5) * (1.0 - amount);\n"
            + "    gl_FragColor = vec4(clamp(color.rgb + noise, 0.0, 1.0), color.a);\n"
            + "}";

    public float amount = 1.0f;
    public int handle;

    public GrainFilter() {
        super(NO_FILTER_VERTEX_SHADER, GRAIN_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        handle = GLES20.glGetUniformLocation(getProgram(), "amount");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setAmount(amount);
    }

    public void setAmount(float amount) {
        this.amount = amount;
        setFloat(handle, amount);
    }
}
