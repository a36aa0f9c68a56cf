/*
 * Finds the GPU's maximum texture size by building a throwaway offscreen GL context. It picks an
 * RGB pbuffer config, creates a 64x64 pbuffer surface and a context, makes them current and reads
 * GL_MAX_TEXTURE_SIZE. Then it unbinds and destroys them and terminates the display.
 * getMaxTextureSize takes the EGL14 path on API 17 and later and the EGL10 path before that, and
 * any exception yields 0. Either path also returns 0 when no matching config is found, so callers
 * must treat 0 as "unknown".
 */
package cn.tortavan.unzip.rar;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.os.Build;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EglUtils {
    public static final String TAG = "EglUtils";


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static int getMaxTextureSizeEgl10() {
        int[] maxTextureSize = new int[1];
        // Context attribute key, paired with 0x01 below to ask for a client version 1 context,
        // which matches the GLES10 query made later.
        int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

        final EGL10 egl = (EGL10)EGLContext.getEGL();
        final EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        int[] version = new int[2];
        // Initializes the display; major and minor versions are written into the two slots of
        // version.
        egl.eglInitialize(display, version);

        int[] configAttributes = {
                EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                EGL10.EGL_LEVEL, 0x00,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_NONE
        };

        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Asks for at most one matching config; numConfigs receives how many were actually
        // returned.
        egl.eglChooseConfig(display, configAttributes, configs, configs.length, numConfigs);

        // No config matched, so there is nothing to create a context from and 0 is reported.
        if (numConfigs[0] == 0) {
            return 0;
        }

        EGLConfig config = configs[0];
        int[] surfaceAttributes = {
                EGL10.EGL_WIDTH, 0x40,
                EGL10.EGL_HEIGHT, 0x40,
                EGL10.EGL_NONE
        };

        // A small offscreen surface is enough because only a current context is needed, not
        // visible pixels.
        EGLSurface surface = egl.eglCreatePbufferSurface(display, config, surfaceAttributes);

        int[] attrs = {EGL_CONTEXT_CLIENT_VERSION, 0x01, EGL10.EGL_NONE};

        EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attrs);
        // glGetIntegerv reads from the context current on the calling thread, so the make-current
        // call must come before the query.
        egl.eglMakeCurrent(display, surface, surface, context);
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);

        // Unbinding before destroying lets the surface and context actually be released; the
        // display is then terminated as well.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);

        return maxTextureSize[0];
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getMaxTextureSizeEgl14() {
        int[] maxTextureSize = new int[1];

        final android.opengl.EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);

        int[] version = new int[2];
        // Major version goes to index 0 and minor version to index 1 of the same array.
        EGL14.eglInitialize(display, version, 0, version, 1);

        // Unlike the EGL10 path, this requires an ES2-renderable config, so that the version 2
        // context created below can use it.
        int[] configAttributes =
                {
                        EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
                        EGL14.EGL_LEVEL, 0, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                        EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                        EGL14.EGL_NONE, };

        android.opengl.EGLConfig[] configs = new android.opengl.EGLConfig[1];
        int[] numConfigs = new int[1];
        EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, 1, numConfigs, 0);

        // Same fallback as the EGL10 path when no config is returned.
        if (numConfigs[0] == 0) {
            return 0;
        }

        android.opengl.EGLConfig config = configs[0];
        int[] surfaceAttributes =
                {
                        EGL14.EGL_WIDTH, 0x40, EGL14.EGL_HEIGHT, 0x40, EGL14.EGL_NONE};

        android.opengl.EGLSurface surface =
                EGL14.eglCreatePbufferSurface(display, config, surfaceAttributes, 0);

        int[] attrs =
                { EGL14.EGL_CONTEXT_CLIENT_VERSION, 0x02, EGL14.EGL_NONE };

        android.opengl.EGLContext context =
                EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, attrs, 0);
        EGL14.eglMakeCurrent(display, surface, surface, context);
        // The query runs only after the context is current on this thread.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);

        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(display, surface);
        EGL14.eglDestroyContext(display, context);
        EGL14.eglTerminate(display);

        return maxTextureSize[0];
    }
    /**
     * Dispatches by API level and swallows any exception, returning 0 so that a failure looks the
     * same as "no config".
     */
    public static int getMaxTextureSize() {
        try {
            // JELLY_BEAN_MR1 is API 17, the level the EGL14 path is annotated for.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return getMaxTextureSizeEgl14();
            }
            return getMaxTextureSizeEgl10();
        } catch (Exception ex) {
            return 0;
        }
    }
}
