package com.brilerex.h2ochurchorlando;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The app's host here: MainActivity run in Robolectric as a phone runs it, with the services that
 * it starts run too and the stand-in server answering its feeds. Each launch is a fresh process:
 * the app's static fields go back to the values they had when its classes were loaded (the files
 * and preferences of the test stay, as a phone's do).
 */
public class Host {

	static final List<Object[]> STATICS = new ArrayList<>();
	static {
		try {
			StandInServer.start();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		File dir = new File("target/classes/com/brilerex/h2ochurchorlando");
		for (String name : dir.list()) {
			if (!name.endsWith(".class") || name.startsWith("R.") || name.startsWith("R$")) continue;
			try {
				Class<?> c = Class.forName("com.brilerex.h2ochurchorlando." + name.replace(".class", ""),
						true, Host.class.getClassLoader());
				for (Field f : c.getDeclaredFields()) {
					if (!Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
					f.setAccessible(true);
					Object value = f.get(null);
					Object contents = value instanceof Collection ? new ArrayList<>((Collection<?>) value)
							: value instanceof Map ? new HashMap<>((Map<?, ?>) value) : null;
					if (contents != null || !Modifier.isFinal(f.getModifiers()))
						STATICS.add(new Object[] {f, value, contents});
				}
			} catch (ReflectiveOperationException | LinkageError e) {
				throw new RuntimeException(name, e);
			}
		}
	}

	static ActivityController<MainActivity> controller;

	/** Starts the app from its launcher, or with one of its launch actions, and lets it settle. */
	static MainActivity launch(String action) throws Exception {
		freshProcess();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		if (action != null) intent.setAction("com.brilerex.h2ochurchorlando." + action);
		controller = Robolectric.buildActivity(MainActivity.class, intent).create().start().resume().visible();
		settle();
		return controller.get();
	}

	static MainActivity launch() throws Exception {
		return launch(null);
	}

	/** Ends the app (the activity and its process) and starts it again. */
	static MainActivity restart() throws Exception {
		controller.pause().stop().destroy();
		settle();
		return launch();
	}

	@SuppressWarnings("unchecked")
	static void freshProcess() throws Exception {
		// The background work of an earlier run ends first, so that it can't write into this one.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (long end = System.currentTimeMillis() + 20000; pool.getActiveCount() > 0 && System.currentTimeMillis() < end; )
			Thread.sleep(20);
		for (Object[] s : STATICS) {
			Field f = (Field) s[0];
			if (!Modifier.isFinal(f.getModifiers())) f.set(null, s[1]);
			if (s[2] instanceof Collection) {
				((Collection<Object>) s[1]).clear();
				((Collection<Object>) s[1]).addAll((Collection<Object>) s[2]);
			} else if (s[2] instanceof Map) {
				((Map<Object, Object>) s[1]).clear();
				((Map<Object, Object>) s[1]).putAll((Map<Object, Object>) s[2]);
			}
		}
	}

	/** Runs the main looper, the started services and their background work until all is quiet. */
	static void settle() throws Exception {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		int quiet = 0;
		for (long end = System.currentTimeMillis() + 20000; quiet < 5 && System.currentTimeMillis() < end; ) {
			boolean busy = runStartedServices();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			busy |= pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()
					|| !shadowOf(Looper.getMainLooper()).isIdle();
			quiet = busy ? 0 : quiet + 1;
			Thread.sleep(20);
		}
	}

	/** Waits (running the app as settle does) until the condition holds; false if it never does. */
	static boolean waitFor(BooleanSupplier condition) throws Exception {
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
			if (condition.getAsBoolean()) return true;
			runStartedServices();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		return condition.getAsBoolean();
	}

	@SuppressWarnings("unchecked")
	static boolean runStartedServices() throws ClassNotFoundException {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		boolean any = false;
		for (Intent intent; (intent = app.getNextStartedService()) != null; any = true) {
			Class<? extends Service> c = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			Robolectric.buildService(c, intent).create().startCommand(0, 1);
		}
		return any;
	}

	/** Taps a view as a finger does, then lets the app settle. */
	static void tap(View view) throws Exception {
		view.performClick();
		settle();
	}
}
