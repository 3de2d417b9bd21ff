/*
 * Renders in two passes with GPUImage: each output size change reallocates a texture-backed frame
 * buffer, and while intensity is below 1 onDraw draws the wrapped filter into it, restores the
 * earlier binding and then draws this filter's mix program. The wrapped filter is initialised,
 * sized and destroyed together with this one.
 */
package app.filter.effect;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Wraps one filter and shows a mix of the original and the filtered image:
 * setIntensity(0) gives the original, 1 (the start) the wrapped filter's full output.
 */
public class IntensityFilter extends GPUImageFilter {
    /**
     * filteredCoordinate maps clip space -1..1 onto 0..1, e.g. the corner (-1,-1) reads texel
     * (0,0) and (1,1) reads (1,1), whatever inputTextureCoordinate holds.
     */
    public static final String MIX_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "varying vec2 filteredCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            // the filtered pass is drawn with the same vertices into a frame buffer, so its texel
            // for this fragment sits where the vertex position falls in that buffer
            + "    filteredCoordinate = position.xy * 0.5 + 0.5;\n"
            + "}";
    /**
     * Per channel the result is original*(1-intensity) + filtered*intensity, e.g. intensity 0.25
     * with original 200 and filtered 100 gives 150 + 25 = 175 on a 0..255 scale.
     */
    public static final String MIX_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "varying highp vec2 filteredCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D filteredTexture;\n"
            + "uniform lowp float intensity;\n"
            + "void main() {\n"
            + "    lowp vec4 original = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec4 filtered = texture2D(filteredTexture, filteredCoordinate);\n"
            + "    gl_FragColor = mix(original, filtered, intensity);\n"
            + "}";

    public final GPUImageFilter filter;
    /**
     * Kept so a value set before init can be applied again in onInitialized, once the uniform
     * location has been read.
     */
    public float intensity = 1.0f;
    private int intensityLocation;
    private int filteredTextureLocation;
    /**
     * Both are null until the first size change and again after destroyFrameBuffer.
     */
    private int[] frameBuffer;
    private int[] frameBufferTexture;

    /** A filter that leaves the image as it is. */
    public IntensityFilter() {
        this(new GPUImageFilter());
    }

    public IntensityFilter(GPUImageFilter filter) {
        super(MIX_VERTEX_SHADER, MIX_FRAGMENT_SHADER);
        this.filter = filter;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
        setFloat(intensityLocation, intensity);
    }

    @Override
    public void onInit() {
        super.onInit();
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
        filteredTextureLocation = GLES20.glGetUniformLocation(getProgram(), "filteredTexture");
        filter.ifNeedInit();
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setIntensity(intensity);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        filter.onOutputSizeChanged(width, height);
        destroyFrameBuffer();
        frameBuffer = new int[1];
        frameBufferTexture = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glGenTextures(1, frameBufferTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTexture[0]);
        // Null data allocates an empty width x height RGBA texture, e.g. 1080x1920 takes
        // 1080*1920*4 = 8,294,400 bytes.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        // Clamp-to-edge and a non-mipmap min filter keep a non-power-of-two texture complete under
        // OpenGL ES 2.0, so it can be sampled at any output size.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, frameBufferTexture[0], 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // At 1 the mix equals the filtered image, so the extra pass is skipped; frameBuffer is
        // null before the first size change.
        if (intensity >= 1.0f || frameBuffer == null) {
            filter.onDraw(textureId, cubeBuffer, textureBuffer);
            return;
        }
        // the wrapped filter renders into this filter's buffer, then both images are mixed into
        // whatever target was bound before (the screen or a group's buffer)
        int[] previous = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previous, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        // Clearing to transparent black stops the previous frame's pixels from showing through
        // wherever the wrapped filter draws nothing.
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        filter.onDraw(textureId, cubeBuffer, textureBuffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previous[0]);
        super.onDraw(textureId, cubeBuffer, textureBuffer);
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTexture[0]);
        // GPUImageFilter binds the input image to unit 0, so the filtered texture uses unit 3 and
        // the sampler uniform must carry the same number.
        GLES20.glUniform1i(filteredTextureLocation, 3);
    }

    @Override
    public void onDestroy() {
        destroyFrameBuffer();
        filter.destroy();
        super.onDestroy();
    }

    /**
     * The null checks let it run before any buffer exists; nulling frameBuffer also sends onDraw
     * back to the direct path.
     */
    private void destroyFrameBuffer() {
        if (frameBufferTexture != null) {
            GLES20.glDeleteTextures(1, frameBufferTexture, 0);
            frameBufferTexture = null;
        }
        if (frameBuffer != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            frameBuffer = null;
        }
    }
}
