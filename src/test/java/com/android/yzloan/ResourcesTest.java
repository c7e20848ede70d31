package com.android.yzloan;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** The code reads some resources by the first commit's numbers: aapt must keep those values. */
    @Test
    public void numbersInTheCodeReachTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.app_name), context.getString(2131492906));
        assertEquals(R.layout.yz_content, 2130903309);
        assertEquals(R.id.main_title, 2131362215);
        assertEquals(context.getResources().getColor(R.color.white), context.getResources().getColor(2131231115));
    }
}
