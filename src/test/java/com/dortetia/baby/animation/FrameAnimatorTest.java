/*
 * Checks FrameAnimator's frame rules on a view created from a real AcMain. play() takes the
 * context, the view, the frames with their flags and a mode, and posts the frames on the main
 * looper. frames() samples the view's drawable, first without advancing the clock and then every
 * 80 ms. A START frame marks where a JUMP frame goes back to; without JUMP the last frame stays; a
 * SOUND frame creates a MediaPlayer for its raw sound as it is shown.
 */
package com.dortetia.baby.animation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.dortetia.baby.AcMain;
import com.dortetia.baby.R;
import com.dortetia.baby.model.AnimationFrame;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Issue 3: the frame animator's START, JUMP and SOUND rules, on a real AcMain and its resources. */
@RunWith(RobolectricTestRunner.class)
public class FrameAnimatorTest {

    /**
     * Four different drawables, so each sampled resource id names exactly one frame.
     */
    private static final int A = R.drawable.baby_blink_0002, B = R.drawable.baby_blink_0004,
            C = R.drawable.baby_blink_0006, D = R.drawable.baby_blink_0008;

    private AcMain activity;
    private ImageView view;
    /**
     * A separate animator from the activity's own, so only the test drives this view.
     */
    private final FrameAnimator animator = new FrameAnimator();

    @Before
    public void startAcMain() {
        // commit() writes at once, so AcMain finds the name and the flag when it is built on the
        // next line.
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences_my_baby_default_model", Context.MODE_PRIVATE)
                .edit().putString("EXTRA_BABY_NAME", "Lulu").putBoolean("EXTRA_RATE_ME_DONT_SHOW_3", true).commit();
        activity = Robolectric.buildActivity(AcMain.class).setup().get();
        // The view is never attached; the animator only sets its drawable.
        view = new ImageView(activity);
    }

    @After
    public void forgetMediaPlayers() {
        ShadowMediaPlayer.setCreateListener(null);
    }

    /** The drawables the view shows on its next n frames, the first one once the looper has run. */
    private List<Integer> frames(int n) {
        // Eight samples span 0 to 560 ms. The first sample runs only what is already due, so it
        // shows the first frame that play() posted.
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i == 0 ? 0 : 80));
            shown.add(shadowOf(view.getDrawable()).getCreatedFromResId());
        }
        return shown;
    }

    @Test
    public void framesAdvanceOnTheMainLooperAndJumpGoesBackToStart() {
        animator.play(activity, view, new AnimationFrame[] {new AnimationFrame(A, FrameFlag.NO_FLAG),
                new AnimationFrame(B, FrameFlag.START), new AnimationFrame(C, FrameFlag.NO_FLAG),
                new AnimationFrame(D, FrameFlag.JUMP)}, PlayMode.FUN);

        // Nothing is shown before the looper runs, so play() posts its first frame rather than
        // setting it.
        assertNull(view.getDrawable());
        // Trace: A, B (START), C, D (JUMP), then back to B, C, D, B. A is never shown again
        // because the loop starts at START.
        assertEquals(List.of(A, B, C, D, B, C, D, B), frames(8));
        assertEquals(PlayMode.FUN, animator.getPlayMode());
    }

    @Test
    public void withoutJumpTheLastFrameStays() {
        animator.play(activity, view, new AnimationFrame[] {new AnimationFrame(A, FrameFlag.START),
                new AnimationFrame(B, FrameFlag.NO_FLAG), new AnimationFrame(C, FrameFlag.NO_FLAG)}, PlayMode.NORMAL);

        // With no JUMP the animator stops on C, and later samples keep showing it.
        assertEquals(List.of(A, B, C, C, C, C), frames(6));
    }

    @Test
    public void soundFrameAsksForItsRawSound() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        animator.play(activity, view, new AnimationFrame[] {new AnimationFrame(A, FrameFlag.NO_FLAG),
                new AnimationFrame(B, R.raw.baby_laugh, FrameFlag.SOUND), new AnimationFrame(C, FrameFlag.JUMP)},
                PlayMode.NORMAL);

        assertEquals(List.of(A), frames(1));
        // The sound frame has not been reached yet, so no player exists.
        assertTrue(players.isEmpty());
        // One more 80 ms step shows B and creates exactly one player, with the frame's raw
        // resource as its source.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80));
        assertEquals(B, shadowOf(view.getDrawable()).getCreatedFromResId());
        assertEquals(1, players.size());
        assertEquals(R.raw.baby_laugh, players.get(0).getSourceResId());
    }
}
