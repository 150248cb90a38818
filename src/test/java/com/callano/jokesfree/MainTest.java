package com.callano.jokesfree;

import static org.junit.Assert.*;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Test
	public void startMakesTablesAndListsParts() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(AwGlobal.DataBase, Setting.GetVersion());
		ListView parts = main.findViewById(R.id.listParts);
		assertEquals(15, parts.getAdapter().getCount());
		System.out.println(com.dalvevex.arbstandard.ArbSetting.Message + Setting.Message);
	}
}
