package com.bridetra.platform;

import com.bridetra.platform.f.c;
import com.bridetra.platform.util.j;

/**
 * Stand-in for the platform SDK's pay view host. The pay pages are not rebuilt: its view manager
 * only logs what it is asked to show, under the tag "ViewManager".
 */
public class b_2 {
	private static final b_2 instance = new b_2();
	private final ViewManager viewManager = new ViewManager();

	public static b_2 b() {
		return instance;
	}

	public ViewManager a() {
		return viewManager;
	}

	public static class ViewManager {
		public void a() {
			j.a("ViewManager").d("open pay center");
		}

		public void a(c viewType, Object huafeiObj) {
			j.a("ViewManager").d("show " + viewType);
		}
	}
}
