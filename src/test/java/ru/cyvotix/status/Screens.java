package ru.cyvotix.status;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.cyvotix.status.activity.CategoryActivity;
import ru.cyvotix.status.activity.ContentActivity;

/**
 * Запуск экранов приложения так, как их запускает Android, и ожидание их загрузчиков
 */
final class Screens {
	private Screens() {
	}

	/**
	 * Запуск приложения по его intent из лаунчера
	 */
	static ActivityController<CategoryActivity> start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
			.getLaunchIntentForPackage("ru.cyvotix.status");
		assertEquals(CategoryActivity.class.getName(), launch.getComponent().getClassName());
		ActivityController<CategoryActivity> controller = Robolectric.buildActivity(CategoryActivity.class, launch).setup();
		loaded(controller.get(), R.id.categoryListView);
		return controller;
	}

	/**
	 * Запуск экрана по intent, который запустил экран from
	 */
	static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/**
	 * Открытие категории касанием её строки
	 */
	static ActivityController<ContentActivity> open(CategoryActivity category, int position) {
		ListView list = category.findViewById(R.id.categoryListView);
		list.performItemClick(list.getChildAt(position), position, position);
		ActivityController<ContentActivity> controller = follow(category, ContentActivity.class);
		loaded(controller.get(), R.id.contentListView);
		return controller;
	}

	/**
	 * Ожидание списка от загрузчика и его раскладки
	 */
	static ListView loaded(Activity activity, int listId) {
		ListView list = activity.findViewById(listId);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/**
	 * Уход с экрана и возврат на него: загрузчик перезапускается
	 */
	static ListView reload(ActivityController<? extends Activity> controller, int listId) {
		ListView list = controller.get().findViewById(listId);
		Object old = list.getAdapter();
		controller.pause().stop().restart().start().resume();
		waitFor(() -> list.getAdapter() != old);
		return list;
	}

	/**
	 * Ожидание условия, когда загрузчики закончили работу в фоне и главный поток выполнил их ответы
	 */
	static void waitFor(BooleanSupplier done) {
		ThreadPoolExecutor loaders = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		int quiet = 0;
		for (int i = 0; i < 1000 && quiet < 2; i++) {
			idle();
			boolean settled = loaders.getActiveCount() == 0 && loaders.getQueue().isEmpty();
			quiet = settled && done.getAsBoolean() ? quiet + 1 : 0;
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertEquals("loaders settled", 2, quiet);
	}

	/**
	 * Выполнение задач главного потока, кадры раскладки включительно
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}
}
