/*
 * Drives the instructions screen that the main menu opens. open() taps the menu's instructions
 * button, builds the Instructions activity from the intent that was started, pauses the game
 * activity and checks that page one is shown. The tests then press the Next and Back buttons and
 * identify each page by the drawable resource that its background was created from.
 */
package com.telrora.FlyingAces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.telrora.FlyingAces.Objects.Textures;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The four pages of instructions. */
public class InstructionsTest extends AppTest {

	/**
	 * Identifies the page by the resource id that Robolectric's shadow recorded when the
	 * background drawable was created.
	 */
	private static int page(Instructions instructions) {
		return shadowOf(instructions.findViewById(R.id.instructionsBack).getBackground()).getCreatedFromResId();
	}

	private Instructions open() {
		tap(sprite(1, Textures.menuInstructionsButton));
		Instructions instructions = Robolectric.buildActivity(Instructions.class, started(Instructions.class))
				.setup().get();
		// The game activity is paused while the instructions cover it, and the first test resumes
		// it to return to the menu.
		app.pause();
		assertEquals(R.drawable.instructions1, page(instructions));
		return instructions;
	}

	@Test
	public void nextTurnsThePagesAndClosesAfterTheFourth() {
		Instructions instructions = open();
		int[] pages = { R.drawable.instructions2, R.drawable.instructions3, R.drawable.instructions4 };
		for (int next : pages) {
			instructions.findViewById(R.id.btnInstructionsNext).performClick();
			assertEquals(next, page(instructions));
		}
		// Back from page four shows page three again. From there, the first Next press reaches
		// page four and the second closes the screen, so only a Next on the last page closes it.
		instructions.findViewById(R.id.btnInstructionsBack).performClick();
		assertEquals(R.drawable.instructions3, page(instructions));
		instructions.findViewById(R.id.btnInstructionsNext).performClick();
		assertFalse(instructions.isFinishing());
		instructions.findViewById(R.id.btnInstructionsNext).performClick();
		assertTrue(instructions.isFinishing());

		// On resuming, the game is on the main menu, and after 3.1 s the instructions button
		// sprite is on layer 1 again.
		app.resume();
		assertEquals(FlyingAces.MAIN_MENU, flyingAces.gameState);
		advance(3100);
		assertNotNull(sprite(1, Textures.menuInstructionsButton));
	}

	@Test
	public void backClosesBeforeTheFirstPage() {
		Instructions instructions = open();
		instructions.findViewById(R.id.btnInstructionsNext).performClick();
		instructions.findViewById(R.id.btnInstructionsBack).performClick();
		assertEquals(R.drawable.instructions1, page(instructions));
		// Back to page one leaves the screen open, and only a further Back on page one closes it.
		assertFalse(instructions.isFinishing());
		instructions.findViewById(R.id.btnInstructionsBack).performClick();
		assertTrue(instructions.isFinishing());
	}
}
