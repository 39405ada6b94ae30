/*
 * Exercises the sticker screen through helpers inherited from AppTest. The first test checks the
 * sticker grid's contents and the image in each cell, then drags a tapped sticker by touch. It
 * then checks that the flattened result shows the sticker's pixels but not its frame. The other
 * tests check the item count of each set and the offsets GridSpacingItemDecoration gives for a
 * four-column grid.
 */
package com.cyvavo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvavo.Utils.GridSpacingItemDecoration;
import com.cyvavo.Views.Activity.Beard;
import com.cyvavo.Views.Activity.SelectPhoto;
import com.cyvavo.sticker.StickerImageView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StickerTest extends AppTest {
    /**
     * This colour is passed to solid for the photo, and the result checks compare against it to
     * find pixels the sticker left uncovered.
     */
    static final int PHOTO = Color.rgb(20, 40, 200);

    @Test
    public void tappedStickerIsDraggedAndFlattenedWithoutItsFrame() throws Exception {
        Beard hat = open(dashboard(solid(400, 300, PHOTO)), 1);
        RecyclerView grid = hat.findViewById(R.id.mainemoji);
        // 19 is the size of the set opened from position 1. eachExtraChoosesItsSet covers
        // positions 2, 12 and 17.
        assertEquals(19, grid.getAdapter().getItemCount());
        grid.getAdapter().onBindViewHolder(grid.findViewHolderForAdapterPosition(0), 0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView cell = grid.getChildAt(i).findViewById(R.id.imageView);
            // Pixel (32, 32) of drawable c<i> must equal the centre pixel of cell i, so cell order
            // has to follow the c0, c1, … resource names.
            int own = BitmapFactory.decodeResource(hat.getResources(), hat.getDrawableId("c" + i)).getPixel(32, 32);
            // Each check is a condition for idleUntil rather than a one-off assertion, so a
            // drawable set later still counts.
            idleUntil(() -> cell.getDrawable() instanceof BitmapDrawable && own == centre(((BitmapDrawable) cell.getDrawable()).getBitmap()));
        }
        ImageView shown = hat.findViewById(R.id.imageView);
        idleUntil(() -> shown.getDrawable() != null);

        tap(grid, 0);
        RelativeLayout canvas = hat.findViewById(R.id.mainrv);
        // After one tap the canvas holds two children, and the new sticker is the later one, at
        // index 1.
        assertEquals(2, canvas.getChildCount());
        StickerImageView sticker = (StickerImageView) canvas.getChildAt(1);
        // The arguments to obtain are downTime, eventTime, action, x, y and metaState, so this
        // gesture moves from (0, 0) to (300, 100).
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 300, 100, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 300, 100, 0));
        // Only x is asserted here. The y position is read back from the view below rather than
        // assumed.
        assertEquals(300f, sticker.getX(), 0f);

        Bitmap result = applyAndLoad(hat);
        int colour = BitmapFactory.decodeResource(hat.getResources(), R.drawable.c0).getPixel(32, 32);
        int x = (int) sticker.getX(), y = (int) sticker.getY();
        // The sticker's centre in the flattened result must show c0's colour, sampled at the same
        // (32, 32) point used for the cells.
        assertEquals(colour, result.getPixel(x + sticker.getWidth() / 2, y + sticker.getHeight() / 2));
        // One pixel inside the sticker's top-left corner must still be photo colour, so no frame
        // was drawn into the result.
        assertEquals(PHOTO, result.getPixel(x + 1, y + 1));
        // A point 20 pixels right of the sticker's right edge, on its top row, must also be plain
        // photo.
        assertEquals(PHOTO, result.getPixel(x + sticker.getWidth() + 20, y));
    }

    /**
     * Integer division picks the lower-right of the middle pixels on even sizes, e.g. (32, 32) for
     * a 64×64 bitmap.
     */
    static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void eachExtraChoosesItsSet() throws Exception {
        SelectPhoto dashboard = dashboard(solid(4, 4, PHOTO));
        // Each pair holds a dashboard position and the item count its grid must show. Every pair
        // opens a fresh screen from the same dashboard.
        int[][] positionAndCount = {{2, 23}, {12, 27}, {17, 21}};
        for (int[] item : positionAndCount) {
            Activity screen = open(dashboard, item[0]);
            RecyclerView grid = screen.findViewById(R.id.mainemoji);
            assertEquals(item[1], grid.getAdapter().getItemCount());
        }
    }

    @Test
    public void gridSpacingKeepsInnerGapsEqual() throws Exception {
        RecyclerView grid = open(dashboard(solid(4, 4, PHOTO)), 1).findViewById(R.id.mainemoji);
        for (boolean edge : new boolean[]{true, false}) {
            // The decoration uses 4 columns and 10 px spacing. The edge flag decides whether the
            // outer sides also get spacing.
            GridSpacingItemDecoration spacing = new GridSpacingItemDecoration(4, 10, edge);
            Rect[] offsets = new Rect[5];
            // With four columns, positions 0–3 fill the first row and position 4 starts the
            // second, below position 0.
            for (int position = 0; position < 5; position++) {
                View item = grid.findViewHolderForAdapterPosition(position).itemView;
                offsets[position] = new Rect();
                // Passes null for RecyclerView.State, so the test only works while getItemOffsets
                // does not read it.
                spacing.getItemOffsets(offsets[position], item, grid, null);
            }
            for (int column = 0; column < 3; column++) {
                // Neighbouring columns split one 10 px gap: the left item's right offset plus the
                // right item's left offset.
                assertEquals(10, offsets[column].right + offsets[column + 1].left);
            }
            assertEquals(edge ? 10 : 0, offsets[0].left);
            assertEquals(edge ? 10 : 0, offsets[3].right);
            assertEquals(edge ? 10 : 0, offsets[0].top);
            // Row 0's bottom offset and row 1's top offset add up to the same 10 px gap,
            // vertically.
            assertEquals(10, offsets[4].top + offsets[0].bottom);
        }
    }
}
