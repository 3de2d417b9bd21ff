/*
 * Darkens pixels by their distance from the texture centre in a GPUImage fragment shader. The Java
 * side stores the strength and radius, finds both uniform locations in onInit once the program
 * exists, and sends the stored values in onInitialized, so the lookups always come before the
 * values are sent.
 */
package app.imaging.filter.adjust;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Darkens the image towards its edges: value 0 leaves it as it is, 1 turns the far edge black.
 * The darkening grows with the distance from the centre and is full at radius.
 */
public class VignetteFilter extends GPUImageFilter {
    /**
     * For a pixel at distance d from the centre, dark = vignette * smoothstep(0, radius, d); e.g.
     * radius 0.5 and d 0.25 give smoothstep 0.5, so vignette 1 mixes that pixel halfway to black,
     * while alpha is kept.
     */
    public static final String VIGNETTE_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float vignette;\n"
            + "uniform highp float radius;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    highp float d = distance(textureCoordinate, vec2(0.5, 0.5));\n"
            + "    lowp float dark = vignette * smoothstep(0.0, radius, d);\n"
            + "    gl_FragColor = vec4(mix(color.rgb, vec3(0.0), dark), color.a);\n"
            + "}";

    public float value;
    public float radius;
    public int handle;
    public int radiusHandle;

    public VignetteFilter(float value, float radius) {
        super(NO_FILTER_VERTEX_SHADER, VIGNETTE_FRAGMENT_SHADER);
        this.value = value;
        this.radius = radius;
    }

    @Override
    public void onInit() {
        super.onInit();
        handle = GLES20.glGetUniformLocation(getProgram(), "vignette");
        radiusHandle = GLES20.glGetUniformLocation(getProgram(), "radius");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setUniform(handle, value);
        setUniform(radiusHandle, radius);
    }

    /**
     * Passes the value on to GPUImageFilter.setFloat for the given uniform; the value and radius
     * fields are left unchanged.
     */
    public void setUniform(int location, float v) {
        setFloat(location, v);
    }
}
