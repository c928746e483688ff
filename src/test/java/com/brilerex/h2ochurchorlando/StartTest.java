/*
 * Launches the app through Host and checks how it starts: the tab list is exactly Calendar, Media,
 * Social and Info, and the tab bar has four children. Tapping the child tagged with Social's index
 * shows the social fragment and sets currentTab to Social.
 */
package com.brilerex.h2ochurchorlando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsWithItsFourTabsAndOpensConnect() throws Exception {
		MainActivity activity = Host.launch();
		assertEquals(Arrays.asList("Calendar", "Media", "Social", "Info"), activity.tabList);
		LinearLayout tabBar = (LinearLayout) activity.findViewById(R.id.tabBarLinearLayout);
		assertEquals(4, tabBar.getChildCount());

		Host.tap(tabBar.findViewWithTag(activity.tabList.indexOf("Social")));
		assertTrue(MainActivity.socialFragment.isVisible());
		assertEquals("Social", activity.currentTab);
	}
}
