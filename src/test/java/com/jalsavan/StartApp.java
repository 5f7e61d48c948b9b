/*
 * Opens the home screen against the shared ClinicServer and waits until the banner pager has
 * pages. It then prints the server root, the screen title, and a tree of every visible view that
 * has an id or text.
 */
package com.jalsavan;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavan.app.activity.HomeActivity;
import com.jalsavan.petmaster.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (mvn test -Dtest=StartApp; not part of the test suite): starts the clinic stand-in, opens
 * the home screen against it and prints what the screen shows.
 */
public class StartApp extends ClinicTestSupport {

	@Test
	public void start() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ViewPager banner = (ViewPager) home.findViewById(R.id.banner);
		// Banners arrive from the server asynchronously, so waitFor keeps the main looper running
		// until the adapter has at least one.
		waitFor(() -> banner.getAdapter().getCount() > 0);
		System.out.println("clinic stand-in at " + server.root());
		System.out.println("home screen (" + home.getTitle() + "), " + banner.getAdapter().getCount() + " banners:");
		print(home.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		// An invisible view hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A view without a positive id, such as View.NO_ID, gets no name.
		String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		if (!name.isEmpty() || !text.isEmpty()) {
			System.out.println(indent + view.getClass().getSimpleName() + " " + name + text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Each level down adds two spaces of indent.
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
