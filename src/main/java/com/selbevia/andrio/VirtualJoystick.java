/*
 * Draws a joystick base, a translucent knob and two buttons on a Canvas, and turns touches into a
 * direction code and a button code. Callers read these codes through getDirection and
 * getButtonState. onTouch passes every event first to handleJoystickTouch, which moves and clamps
 * the knob and recomputes direction, then to handleButtonTouch, which clears and recomputes the
 * button state. Each image is split into two stacked frames: the base shows frame 1 at rest and
 * frame 0 while held, and a button shows frame 1 only while hit.
 */
package com.selbevia.andrio;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import app.tilemap.render.Sprite;

import com.selbevia.angryboy.R;

/**
 * On-screen joystick plus two buttons. knobPosition is null until setJoystickPosition runs, and
 * setSecondButtonPosition must run before setFirstButtonPosition.
 */
public class VirtualJoystick implements View.OnTouchListener {

    private Sprite joystickSprite;
    /**
     * Half the base frame width; centerY also adds it, so the base is handled as a square whose
     * side is the frame width.
     */
    public float radius;
    private int originX;
    private int originY;
    /**
     * Center of the knob, not its top-left; draw offsets the bitmap by half its size.
     */
    public Point knobPosition;

    /**
     * Resting point of the knob; it returns here on release or when no pointer is close enough.
     */
    public float centerX;
    public float centerY;

    private Sprite firstButtonSprite;
    private Sprite secondButtonSprite;

    private int firstButtonX;
    private int firstButtonY;

    private int secondButtonX;
    private int secondButtonY;

    /**
     * A pointer grabs the knob when both axis distances from the center are at most radius +
     * touchSlop, which is a square test; with radius 50 that is up to 90 px each way.
     */
    public float touchSlop = 40; // Ngưỡng cảm ứng
    private Boolean pressed = false;
    public Point firstButtonCenter;
    public Point secondButtonCenter;
    /**
     * Last non-null event; a later call with null re-applies it, so the knob is recomputed without
     * a new touch.
     */
    private MotionEvent lastEvent;
    /**
     * 0 for no button, 2 for the first button, 1 for the second; recomputed from scratch on each
     * event.
     */
    private int buttonState = 0;
    private int direction = 0;
    private Bitmap knobBitmap;
    public Point baseOrigin;

    public VirtualJoystick(Resources resources) {
        this.knobBitmap = BitmapFactory.decodeResource(resources, R.drawable.noijoystickha);

        int scaledHeight, scaledWidth;

        Bitmap bgBitmapOriginal = BitmapFactory.decodeResource(resources, R.drawable.noijoystick_bg1ha);
        scaledWidth = bgBitmapOriginal.getWidth();
        // Height is rounded down to even so the image splits into two equal frames; e.g. 101 px
        // becomes 100, giving two 50 px frames, and the width is kept.
        scaledHeight = (bgBitmapOriginal.getHeight() / 2) * 2;
        Bitmap bgBitmapScaled = Bitmap.createScaledBitmap(bgBitmapOriginal, scaledWidth, scaledHeight, true);
        this.joystickSprite = new Sprite(bgBitmapScaled, bgBitmapScaled.getWidth(), bgBitmapScaled.getHeight() / 2);
        this.joystickSprite.setFrame(1);

        Bitmap firstButtonBitmapOriginal = BitmapFactory.decodeResource(resources, R.drawable.noijoystick_1ha);
        scaledWidth = firstButtonBitmapOriginal.getWidth();
        scaledHeight = (firstButtonBitmapOriginal.getHeight() / 2) * 2;
        Bitmap firstButtonBitmapScaled = Bitmap.createScaledBitmap(firstButtonBitmapOriginal, scaledWidth, scaledHeight, true);
        this.firstButtonSprite = new Sprite(firstButtonBitmapScaled, firstButtonBitmapScaled.getWidth(), firstButtonBitmapScaled.getHeight() / 2);

        Bitmap secondButtonBitmapOriginal = BitmapFactory.decodeResource(resources, R.drawable.noijoystick_2ha);
        scaledWidth = secondButtonBitmapOriginal.getWidth();
        scaledHeight = (secondButtonBitmapOriginal.getHeight() / 2) * 2;
        Bitmap secondButtonBitmapScaled = Bitmap.createScaledBitmap(secondButtonBitmapOriginal, scaledWidth, scaledHeight, true);
        this.secondButtonSprite = new Sprite(secondButtonBitmapScaled, secondButtonBitmapScaled.getWidth(), secondButtonBitmapScaled.getHeight() / 2);
    }

    public int getButtonState() {
        return this.buttonState;
    }

    // Hướng: 1 = phải, 2 = xuống, 3 = trái, 4 = lên (deltaY dương là hướng lên)
    public void updateDirection(float deltaX, float deltaY) {
        // A ratio below 0.5 means |deltaY| < |deltaX|, so the move is horizontal. Example: deltaX
        // 3, deltaY 4 gives 16/25 = 0.64, so direction 4. A knob at the center (both deltas zero)
        // points nowhere: direction 0.
        if (deltaX == 0.0F && deltaY == 0.0F) {
            this.direction = 0;
            return;
        }
        if (deltaY * deltaY / (deltaX * deltaX + deltaY * deltaY) < 0.5F) {
            if (deltaX >= 0.0F) {
                this.direction = 1;
                return;
            }
            this.direction = 3;
            return;
        }
        if (deltaY >= 0.0F) {
            this.direction = 4;
            return;
        }
        this.direction = 2;
    }

    /**
     * x is the base's left edge. E.g. x 20, y 400 and a 100x100 frame give origin (20, 300),
     * radius 50 and center (70, 350).
     */
    public void setJoystickPosition(int x, int y) {
        this.originX = x;
        // y is the bottom edge; the sprite's top sits one frame height above it.
        this.originY = (y - this.joystickSprite.getFrameHeight());

        this.radius = this.joystickSprite.getFrameWidth() / 2;
        this.centerX = (this.originX + this.radius);
        this.centerY = (this.originY + this.radius);
        this.knobPosition = new Point((int) this.centerX, (int) this.centerY);
        this.baseOrigin = new Point((int) (this.centerX - this.knobBitmap.getWidth() / 2), (int) (this.centerY - this.knobBitmap.getHeight() / 2));

        this.joystickSprite.setPosition(this.originX, this.originY);
    }

    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAlpha(100); // Độ mờ của hình knob (0-255)

        this.joystickSprite.draw(canvas);
        canvas.drawBitmap(this.knobBitmap, this.knobPosition.x - this.knobBitmap.getWidth() / 2, this.knobPosition.y - this.knobBitmap.getHeight() / 2, paint);
        this.firstButtonSprite.draw(canvas);
        this.secondButtonSprite.draw(canvas);
    }

    public void handleJoystickTouch(MotionEvent event) {
        // With no event now and none before there is nothing to replay, so the call does nothing.
        if (event == null && this.lastEvent == null)
            return;

        if (event == null && this.lastEvent != null) {
            event = this.lastEvent;
        } else {
            this.lastEvent = event;
        }

        // A masked down or move sets pressed, up clears it, and any other action keeps the previous
        // state.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN || (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
            this.pressed = true;
        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            this.pressed = false;
        }

        if (this.pressed) {
            // Uses the first pointer inside the grab square and switches the base to its held
            // frame; a pointer outside resets the knob to center, so if no pointer is inside, the
            // knob ends centered.
            for (int i = 0; i < event.getPointerCount(); ++i) {
                this.knobPosition.x = (int) event.getX(i);
                this.knobPosition.y = (int) event.getY(i);

                if (Math.abs(this.centerX - this.knobPosition.x) > this.radius + this.touchSlop || Math.abs(this.centerY - this.knobPosition.y) > this.radius + this.touchSlop) {
                    this.knobPosition.x = (int) this.centerX;
                    this.knobPosition.y = (int) this.centerY;
                } else {
                    this.joystickSprite.setFrame(0);
                    break;
                }
            }

            // The grab square reaches past the base, so the knob is clamped to the base rectangle;
            // with the example center (70, 350), a touch at x 150 lies within 90 px and is pulled
            // back to x 120.
            if (this.knobPosition.x < this.originX) {
                this.knobPosition.x = this.originX;
            }

            if (this.knobPosition.x > this.originX + this.joystickSprite.getFrameWidth()) {
                this.knobPosition.x = this.originX + this.joystickSprite.getFrameWidth();
            }

            if (this.knobPosition.y < this.originY) {
                this.knobPosition.y = this.originY;
            }

            if (this.knobPosition.y > this.originY + this.joystickSprite.getFrameHeight()) {
                this.knobPosition.y = this.originY + this.joystickSprite.getFrameHeight();
            }

            // Screen y grows downward, so deltaY is negated to give updateDirection positive
            // values for up.
            updateDirection(this.knobPosition.x - this.centerX, -(this.knobPosition.y - this.centerY));
        } else if (!this.pressed) {

            this.knobPosition.x = (int) this.centerX;
            this.knobPosition.y = (int) this.centerY;
            this.direction = 0;
            this.joystickSprite.setFrame(1);
        }
    }

    public int getDirection() {
        return this.direction;
    }

    public void setFirstButtonPosition(int x, int y) {
        // The cap keeps the first button at least its frame width + 20 px left of secondButtonX.
        this.firstButtonX = Math.min(x, this.secondButtonX - this.firstButtonSprite.getFrameWidth() - 20);
        this.firstButtonY = (y - this.firstButtonSprite.getFrameHeight());
        this.firstButtonCenter = new Point(x + this.firstButtonSprite.getFrameWidth() / 2, y + this.firstButtonSprite.getFrameHeight() / 2);
        // Shifting the sprite up and left by half a frame puts its center at (firstButtonX,
        // firstButtonY), the point handleButtonTouch tests against.
        this.firstButtonSprite.setPosition(this.firstButtonX - this.firstButtonSprite.getFrameWidth() / 2, this.firstButtonY - this.firstButtonSprite.getFrameHeight() / 2);
    }

    public void handleButtonTouch(MotionEvent event) {
        // State and frames are cleared on every event, so up, cancel and pointer-up, which fall
        // through the switch, leave no button pressed until the next down or move.
        this.buttonState = 0;
        this.firstButtonSprite.setFrame(0);
        this.secondButtonSprite.setFrame(0);

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Stops at the first pointer that hits a button, in pointer index order; if a
                // pointer lies in both areas, the first button wins.
                for (int i = 0; i < event.getPointerCount(); ++i) {
                    float touchX = event.getX(i);
                    float touchY = event.getY(i);

                    // The hit area reaches a full frame width and height from the sprite's center,
                    // twice the sprite size on each axis; e.g. a 60 px wide button accepts touches
                    // up to 60 px left or right of its center.
                    if (Math.abs(touchX - this.firstButtonX) <= this.firstButtonSprite.getFrameWidth() && Math.abs(touchY - this.firstButtonY) <= this.firstButtonSprite.getFrameHeight()) {
                        this.firstButtonSprite.setFrame(1);
                        this.buttonState = 2;
                        break;
                    } else if (Math.abs(touchX - this.secondButtonX) <= this.secondButtonSprite.getFrameWidth() && Math.abs(touchY - this.secondButtonY) <= this.secondButtonSprite.getFrameHeight()) {
                        this.secondButtonSprite.setFrame(1);
                        this.buttonState = 1;
                        break;
                    }
                }
                break;
        }
    }

    public void setSecondButtonPosition(int x, int y) {
        // E.g. x 400, y 460 and an 80x80 frame give secondButtonX 360 and secondButtonY 380; after
        // the half-frame shift the sprite spans x 320 to 400, so x ends up as its right edge.
        this.secondButtonX = (x - this.secondButtonSprite.getFrameWidth() / 2);
        this.secondButtonY = (y - this.secondButtonSprite.getFrameHeight());
        this.secondButtonCenter = new Point(x + this.secondButtonSprite.getFrameWidth() / 2, y + this.secondButtonSprite.getFrameHeight() / 2);
        this.secondButtonSprite.setPosition(this.secondButtonX - this.secondButtonSprite.getFrameWidth() / 2, this.secondButtonY - this.secondButtonSprite.getFrameHeight() / 2);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        handleJoystickTouch(event);
        handleButtonTouch(event);
        // Returning true consumes the event, so the view keeps getting the rest of the gesture
        // after ACTION_DOWN.
        return true;
    }
}
