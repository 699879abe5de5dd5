/*
 * Checks two screens. The help screen must show its help picture and close on back. The share
 * screen must put the passed-in text into its message, send that message through a chooser
 * wrapping ACTION_SEND, and close from its back button.
 */
package com.jalretia.game.jigsaw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalretia.game.jigsaw.play.SoundManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpShareTest {

	@Before
	public void setUp() {
		TestHost.reset();
	}

	@Test
	public void helpShowsPictureAndBackReturns() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		ViewGroup content = help.findViewById(android.R.id.content);
		// The picture is the first child of the layout's root view.
		ImageView picture = (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(R.drawable.help, shadowOf(picture.getDrawable()).getCreatedFromResId());
		SoundManager.getInstance(help);
		help.onBackPressed();
		assertTrue(help.isFinishing());
	}

	@Test
	public void shareSendsTheMessageAndBackFinishes() {
		// The "fing" extra must appear inside the editable message.
		Intent start = new Intent().putExtra("fing", "金杯");
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, start).setup().get();
		String message = share.messageEdit.getText().toString();
		assertTrue(message.contains("金杯"));
		share.findViewById(R.id.shareButton).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the send intent as its EXTRA_INTENT, and that intent's text must
		// equal the message as shown in the edit field.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(message, send.getStringExtra(Intent.EXTRA_TEXT));
		share.findViewById(R.id.backButton).performClick();
		assertTrue(share.isFinishing());
	}
}
