// The host's part of a start under Robolectric, which has no GL thread, surface or Play services:
// it starts AndroidLauncher as Android would, hands libGDX a stand-in renderer, sizes the surface,
// draws frames through libGDX's own Android loop, and delivers touches and keys as Android events.
package com.lantavia.stb.host;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.android.vending.billing.InAppBillingService;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.lantavia.stb.Engine;
import com.lantavia.stb.android.AndroidLauncher;
import com.lantavia.stb.screens.GameScreen;
import com.lantavia.stb.ui.UIObject;

import static org.robolectric.Shadows.shadowOf;

public final class Host {

	public static final int WIDTH = 800, HEIGHT = 480;

	public final AndroidLauncher activity;
	private final AndroidGraphics graphics;
	private final GL10 gl10;

	private Host(AndroidLauncher activity, GL10 gl10) {
		this.activity = activity;
		this.graphics = (AndroidGraphics) Gdx.graphics;
		this.gl10 = gl10;
	}

	/** Starts the launcher with the given billing service bound to the Play billing intent. */
	public static Host start(IBinder billing) {
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		bind.setPackage("com.android.vending");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				bind, new ComponentName("com.android.vending", "InAppBillingService"), billing);
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));

		AndroidLauncher activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		ShadowLooper.idleMainLooper();
		((AndroidGraphics) Gdx.graphics).setGL20(renderer(GL20.class));
		GL10 gl10 = renderer(GL10.class);
		Host host = new Host(activity, gl10);
		host.graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
		return host;
	}

	public static Host start() {
		return start(new InAppBillingService());
	}

	/** A renderer that draws nothing: new handles for created objects, success for status queries, "" for strings. */
	@SuppressWarnings("unchecked")
	private static <T> T renderer(Class<T> type) {
		AtomicInteger handles = new AtomicInteger();
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			String name = method.getName();
			if (name.equals("glCreateShader") || name.equals("glCreateProgram") || name.equals("glGenTexture")
					|| name.equals("glGenBuffer") || name.equals("glGenFramebuffer") || name.equals("glGenRenderbuffer")) {
				return handles.incrementAndGet();
			}
			if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
					&& ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
				((IntBuffer) args[2]).put(0, 1);
			}
			Class<?> r = method.getReturnType();
			if (r == int.class) return 0;
			if (r == boolean.class) return false;
			if (r == float.class) return 0f;
			if (r == long.class) return 0L;
			if (r == String.class) return "";
			if (name.equals("toString")) return type.getSimpleName() + " stand-in";
			if (name.equals("hashCode")) return System.identityHashCode(proxy);
			if (name.equals("equals")) return proxy == args[0];
			return null;
		});
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			graphics.onDrawFrame(gl10);
			ShadowLooper.idleMainLooper();
		}
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		((AndroidInput) Gdx.input).onTouch(graphics.getView(), event);
		event.recycle();
	}

	public void tap(float x, float y) {
		hold(x, y, 1);
	}

	/** Presses at (x, y) in screen pixels (y down), keeps it down for n frames, and releases. */
	public void hold(float x, float y, int n) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(n);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	public void drag(float x1, float y1, float x2, float y2, int n) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(1);
		for (int i = 1; i <= n; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / n, y1 + (y2 - y1) * i / n);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(1);
	}

	/** Presses and releases a key given by its libGDX code, which equals Android's key code. */
	public void key(int keycode) {
		long now = SystemClock.uptimeMillis();
		AndroidInput input = (AndroidInput) Gdx.input;
		input.onKey(graphics.getView(), keycode, new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keycode, 0));
		input.onKey(graphics.getView(), keycode, new KeyEvent(now, now, KeyEvent.ACTION_UP, keycode, 0));
		frames(1);
	}

	/** Presses a key given by the name of its Input.Keys constant, such as BACK. */
	public void key(String name) {
		try {
			key(Input.Keys.class.getField(name).getInt(null));
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("no key " + name, e);
		}
	}

	/** From now on, records each text the game draws in a visible colour with its font: what a player reads. */
	public List<String> watchText() {
		List<String> shown = new ArrayList<String>();
		Engine.font = new BitmapFont(Gdx.files.internal("data/font.fnt")) {
			@Override
			public GlyphLayout draw(Batch batch, CharSequence text, float x, float y) {
				if (getColor().a > 0) shown.add(text.toString());
				return super.draw(batch, text, x, y);
			}
		};
		return shown;
	}

	/** Runs frames until the current screen is of the given class; fails after the limit. */
	public void until(Class<?> screen, int limit) {
		for (int i = 0; i < limit && !screen.isInstance(Engine.curscreen); i++) {
			frames(1);
		}
		if (!screen.isInstance(Engine.curscreen)) {
			throw new IllegalStateException("no " + screen.getSimpleName() + " after " + limit + " frames: " + status());
		}
	}

	/** One line: the screen, the UI objects' texts, and on the game screen wave, money, health and entities. */
	public String status() {
		StringBuilder line = new StringBuilder(Engine.curscreen.getClass().getSimpleName()).append(" ui=[");
		for (int i = 0; i < Engine.uiobjects.size(); i++) {
			UIObject ui = Engine.uiobjects.get(i);
			line.append(i > 0 ? ", " : "").append(ui.getText()).append(ui.enabled() ? "" : " (disabled)");
		}
		line.append(']');
		if (Engine.curscreen instanceof GameScreen) {
			line.append(" wave=").append(GameScreen.CURRENT_WAVE).append(" money=").append(GameScreen.MONEY)
					.append(" health=").append(GameScreen.HEALTH)
					.append(" entities=").append(Engine.curscreen.getEntities().size());
		}
		return line.toString();
	}
}
