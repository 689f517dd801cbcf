// Stand-in for the device's EGL context handle (the real one binds native GL). Plain data:
// EGL10.EGL_NO_CONTEXT is built from it when EGL10 loads.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

	final long handle;

	public EGLContextImpl(long handle) {
		this.handle = handle;
	}

	@Override
	public GL getGL() {
		return null;
	}
}
