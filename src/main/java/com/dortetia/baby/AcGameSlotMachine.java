/*
 * A slot machine with three cyclic wheels of four symbols, turned only by the spin button. Each
 * tap counts a spin and scrolls every wheel by a random amount. checkWin runs when scrolling
 * finishes, or when a wheel changes while no scroll is running, and compares the three current
 * items. Matches are counted in stepCount, and every third match records a win and credits milk
 * bottles and score. SymbolAdapter gives each wheel ImageViews sized from the screen width, with
 * bitmaps kept in a soft-reference cache.
 */
package com.dortetia.baby;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelAdapter;

import com.dortetia.baby.achievements.AchievementTracker;
import com.dortetia.baby.animation.ViewAnimator;
import com.dortetia.baby.games.fonts.GameTypefaces;
import com.dortetia.baby.hints.HintToast;
import com.dortetia.baby.rewards.MilkBottleStore;
import com.dortetia.baby.sound.SoundPlayer;

public class AcGameSlotMachine extends Activity
{
    /**
     * Number of spin taps, shown in countView; it is never reset.
     */
    int spinCount = 0;

    TextView countView;

    Button spinButton;

    private int screenWidth = 0;

    private TextView winsView;

    private int winCount = 0;

    /**
     * Matches seen since the last win; a win needs it to reach 3, after which it goes back to 0.
     */
    private int stepCount = 0;

    /**
     * Index of the first wheel's symbol at the last check; it also selects the prize size.
     */
    private int reelResult = 0;

    /**
     * Cleared by the first match. That match still raises stepCount to 1, so wins come on the 3rd,
     * 6th, 9th match and so on.
     */
    private boolean firstSpin = true;

    SoundPlayer soundManager;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.game_slot_machine);

        DisplayMetrics dimension = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dimension);
        // Must be set before setupWheel, because SymbolAdapter's field initializers read
        // screenWidth when the adapter is created.
        this.screenWidth = dimension.widthPixels;

        soundManager=new SoundPlayer(this);

        setupWheel(R.id.slot_1);
        setupWheel(R.id.slot_2);
        setupWheel(R.id.slot_3);

        countView = (TextView) findViewById(R.id.tv_slot_count);
        countView.setTypeface(GameTypefaces.getTypeface(this));

        winsView = (TextView) findViewById(R.id.tv_slot_wins);
        winsView.setTypeface(GameTypefaces.getTypeface(this));


        spinButton = (Button) findViewById(R.id.b_slot_spin);
        spinButton.setTypeface(GameTypefaces.getTypeface(this));
        spinButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                ViewAnimator.animateClick(AcGameSlotMachine.this, spinButton);

                soundManager.play(R.raw.slots_audio);

                spinCount++;
                countView.setText(getString(R.string.slot_mashine_count,spinCount));

                // Each wheel scrolls by -350 plus 0 to 49, so the distances fall between -350 and
                // -301 and the wheels tend to stop on different symbols.
                getWheel(R.id.slot_1).scroll(
                        -350 + (int) (Math.random() * 50));

                getWheel(R.id.slot_2).scroll(
                        -350 + (int) (Math.random() * 50));

                getWheel(R.id.slot_3).scroll(
                        -350 + (int) (Math.random() * 50));

            }
        });

        // Checks the random starting positions, so a match there already counts as the first
        // match.
        checkWin();

        AchievementTracker.track(this);
    }

    /**
     * A scroll raises wheelScrolling; its end clears it and then checks for a win.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted() { wheelScrolling = true; }

        @Override
        public void onScrollingFinished() {
            wheelScrolling = false;
            // With wheelScrolling cleared first, this is the single win check for a finished spin.
            checkWin();
        }
    };
    private OnWheelChangedListener wheelListener = new OnWheelChangedListener() {

        public void onChanged() {
            // While wheelScrolling is set, this listener leaves the win check to
            // scrollListener.onScrollingFinished().
            if (!wheelScrolling) {
                checkWin();
            }
        }
    };
    private boolean wheelScrolling = false;

    /**
     * Reads wheel 1's item and requires wheels 2 and 3 to show the same index. On a match it
     * advances stepCount, and on every third match it shows a hint, plays a sound and credits the
     * prize.
     */
    private void checkWin() {

        reelResult = getWheel(R.id.slot_1).getCurrentItem();

        boolean result = isSlotMatching (R.id.slot_2, reelResult) &&
                isSlotMatching (R.id.slot_3, reelResult);

        if (result) {

            stepCount++;

            if (firstSpin) firstSpin = false;
            else if (stepCount == 3) {

                stepCount = 0;
                winCount++;
                winsView.setText(getString(R.string.slot_mashine_wins,winCount));

                soundManager.play(R.raw.game_shoot);

                // Index 3 is the last entry of symbolIds, the milk symbol. It pays 3 bottles and 6
                // points, while any other triple pays 1 bottle and 3 points.
                if ( reelResult == 3 ){

                    HintToast.show(this,
                            getString(R.string.slots_won_one_milk_bottle,3), Toast.LENGTH_LONG);

                    MilkBottleStore.addMilkBottles(this, 3);

                    MilkBottleStore.addScore(this, 3 * 2);

                } else {

                    HintToast.show(this,
                            getString(R.string.slots_won_one_milk_bottle,1), Toast.LENGTH_LONG);

                    MilkBottleStore.addMilkBottles(this, 1);

                    MilkBottleStore.addScore(this, 1 * 3);
                }

            }
        }

    }

    /**
     * Gives a wheel its own SymbolAdapter, a random start item and both listeners. The listeners
     * are shared by all three wheels, so any wheel can trigger checkWin.
     */
    private void setupWheel(int slot) {

        WheelView wheel = getWheel(slot);

        wheel.setViewAdapter(new SymbolAdapter(this));
        wheel.setCurrentItem( (int) (Math.random()*10.0) );
        wheel.addChangingListener(wheelListener);
        wheel.addScrollingListener(scrollListener);
        // Cyclic, so long negative scrolls wrap around the four symbols instead of stopping at an
        // end.
        wheel.setCyclic(true);
        // Disabled so the player cannot turn it by hand; the spin button's scroll calls are what
        // move it.
        wheel.setEnabled(false);
    }

    private boolean isSlotMatching (final int slot, final int symbol) {

        return (getWheel(slot).getCurrentItem() == symbol);
    }

    final WheelView getWheel(int slot) {
        return (WheelView) findViewById(slot);
    }

    private final class SymbolAdapter extends AbstractWheelAdapter {

        /**
         * Items are a fixed fraction of the screen width: on a 1080-pixel screen each is 308 by
         * 216 pixels.
         */
        final int itemWidth=(int)(AcGameSlotMachine.this.screenWidth/3.5);
        final int itemHeight=(int)(AcGameSlotMachine.this.screenWidth/5);

        final ViewGroup.LayoutParams itemLayoutParams =
                new ViewGroup.LayoutParams(itemWidth,itemHeight);

        /**
         * Item indexes used by the wheels, by bitmapCache and by checkWin all refer to positions
         * in this array.
         */
        private final int[] symbolIds = new int[] {
            R.drawable.slots_item_egg,
            R.drawable.slots_item_waterlemon,
            R.drawable.slots_item_orange,
            R.drawable.slots_item_milk
        };

        /**
         * Soft references let the garbage collector drop bitmaps under memory pressure. getItem
         * reloads any that were cleared.
         */
        private List<SoftReference<Bitmap>> bitmapCache;

        public SymbolAdapter (Context context) {

            // Must be assigned before the loop below, since loadBitmap reads context.
            this.context = context;

            bitmapCache = new ArrayList<SoftReference<Bitmap>>(symbolIds.length);

            // Fills the cache in the same order as symbolIds, so cache entry i holds the bitmap
            // for symbolIds[i].
            for (int i: symbolIds) {

                bitmapCache.add( new SoftReference<Bitmap>(loadBitmap(i)) );

            }
        }

        private Bitmap loadBitmap(int resId) {

            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);

            return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(),
                    bitmap.getHeight(), true);

        }

        @Override
        public int getItemsCount() { return symbolIds.length; }

        @Override
        public View getItem(int index, View view) {

            ImageView img;
            // Reuses the recycled view the wheel passes in and creates an ImageView only when
            // there is none.
            if (view != null) {
                img = (ImageView) view;
            } else {
                img = new ImageView(context);
            }

            img.setLayoutParams(itemLayoutParams);

            Bitmap bitmap = bitmapCache.get(index).get();
            // The soft reference was cleared under memory pressure, so the bitmap is decoded again
            // and re-cached at the same index.
            if (bitmap == null) {
                bitmap = loadBitmap(symbolIds[index]);
                bitmapCache.set(index, new SoftReference<Bitmap>(bitmap));
            }

            img.setImageBitmap(bitmap);

            return img;
        }

        /**
         * Set in the constructor before any bitmap is loaded, even though it is declared last.
         */
        private Context context;

    }

}
