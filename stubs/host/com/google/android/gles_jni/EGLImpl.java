// Stand-in for the device's EGL (the real one is native). It reports one display and one
// GLES 2.0 config, which is all that libGDX's GLES 2.0 check asks; there is no surface.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Unlike the native EGL, nothing here reaches a GPU: contexts and surfaces are always
 * EGL_NO_CONTEXT and EGL_NO_SURFACE, eglMakeCurrent always fails, and eglQueryString gives an
 * empty string.
 */
public class EGLImpl implements EGL10 {

	private final EGLDisplay display = new EGLDisplay() { };
	private final EGLConfig config = new EGLConfig() { };

	public boolean eglChooseConfig(EGLDisplay d, int[] attribs, EGLConfig[] configs, int size, int[] count) {
		// One config is reported whatever the attributes ask for, where real EGL filters configs
		// by them.
		if (configs != null && size > 0) configs[0] = config;
		if (count != null) count[0] = 1;
		return true;
	}

	public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] configs, int size, int[] count) {
		return eglChooseConfig(d, null, configs, size, count);
	}

	public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int attribute, int[] value) {
		value[0] = 0;
		return true;
	}

	public EGLDisplay eglGetDisplay(Object nativeDisplay) { return display; }
	public boolean eglInitialize(EGLDisplay d, int[] version) { return true; }
	public boolean eglTerminate(EGLDisplay d) { return true; }
	public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object pixmap) { return false; }
	public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext share, int[] attribs) { return EGL_NO_CONTEXT; }
	public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] attribs) { return EGL_NO_SURFACE; }
	public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object pixmap, int[] attribs) { return EGL_NO_SURFACE; }
	public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object window, int[] attribs) { return EGL_NO_SURFACE; }
	public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return true; }
	public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return true; }
	public EGLContext eglGetCurrentContext() { return EGL_NO_CONTEXT; }
	public EGLDisplay eglGetCurrentDisplay() { return display; }
	public EGLSurface eglGetCurrentSurface(int readdraw) { return EGL_NO_SURFACE; }
	public int eglGetError() { return EGL_SUCCESS; }
	public boolean eglMakeCurrent(EGLDisplay d, EGLSurface draw, EGLSurface read, EGLContext c) { return false; }
	public boolean eglQueryContext(EGLDisplay d, EGLContext c, int attribute, int[] value) { return false; }
	public String eglQueryString(EGLDisplay d, int name) { return ""; }
	public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int attribute, int[] value) { return false; }
	public boolean eglReleaseThread() { return true; }
	public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return true; }
	public boolean eglWaitGL() { return true; }
	public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
}
