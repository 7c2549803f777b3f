package it.dr.carlockwidget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The start, not a test (its name keeps it out of the normal test run): Android starts the app from
 * the launcher, and here Robolectric does, then draws what it shows into target/screens.
 * Run it with mvn -B test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws IOException {
		final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		save(main.getWindow().getDecorView(), "main.png");

		// The home screen adds one widget of each size.
		final ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(main));
		save(home, WidgetClassSmall.class, 40, "widget_small.png");
		save(home, WidgetClassMedium.class, 110, "widget_medium.png");
		save(home, WidgetClassLarge.class, 180, "widget_large.png");
	}

	/** Lays the widget out at the size its res/xml provider info gives, in dp. */
	private static void save(final ShadowAppWidgetManager home, final Class<? extends AppWidgetProvider> widget,
			final int dp, final String name) throws IOException {
		final View view = home.getViewFor(home.createWidget(widget, R.layout.widget_layouts));
		final int size = View.MeasureSpec.makeMeasureSpec(Math.round(dp * view.getResources().getDisplayMetrics().density),
				View.MeasureSpec.EXACTLY);
		view.measure(size, size);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		save(view, name);
	}

	private static void save(final View view, final String name) throws IOException {
		final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		final File file = new File("target/screens", name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(file.getAbsolutePath());
	}
}
