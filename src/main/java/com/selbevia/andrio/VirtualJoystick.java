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
 * setSecondStickPosition must run before setFirstStickPosition.
 */
public class VirtualJoystick implements View.OnTouchListener {

    private Sprite joystickSprite;
    public float radius;
    private int originX;
    private int originY;
    public Point knobPosition;

    public float centerX;
    public float centerY;

    private Sprite firstStickSprite;
    private Sprite secondStickSprite;

    private int firstStickX;
    private int firstStickY;

    private int secondStickX;
    private int secondStickY;

    public float touchSlop = 40; // Ngưỡng cảm ứng
    private Boolean pressed = false;
    public Point firstStickCenter;
    public Point secondStickCenter;
    private MotionEvent lastEvent;
    private int buttonState = 0;
    private int direction = 0;
    private Bitmap knobBitmap;
    public Point baseOrigin;

    public VirtualJoystick(Resources paramResources) {
        this.knobBitmap = BitmapFactory.decodeResource(paramResources, R.drawable.noijoystickha);

        int scaledHeight, scaledWidth;

        Bitmap bgBitmapOriginal = BitmapFactory.decodeResource(paramResources, R.drawable.noijoystick_bg1ha);
        scaledWidth = bgBitmapOriginal.getWidth();
        // Rounds the height down to even so the sheet splits into two equal stacked frames, e.g.
        // 121 px becomes 120, two frames of 60.
        scaledHeight = (bgBitmapOriginal.getHeight() / 2) * 2;
        Bitmap bgBitmapScaled = Bitmap.createScaledBitmap(bgBitmapOriginal, scaledWidth, scaledHeight, true);
        this.joystickSprite = new Sprite(bgBitmapScaled, bgBitmapScaled.getWidth(), bgBitmapScaled.getHeight() / 2);
        // Frame 1 is the idle look; handleJoystickTouch shows frame 0 while a pointer is inside.
        this.joystickSprite.setFrame(1);

        Bitmap firstStickBitmapOriginal = BitmapFactory.decodeResource(paramResources, R.drawable.noijoystick_1ha);
        scaledWidth = firstStickBitmapOriginal.getWidth();
        scaledHeight = (firstStickBitmapOriginal.getHeight() / 2) * 2;
        Bitmap firstStickBitmapScaled = Bitmap.createScaledBitmap(firstStickBitmapOriginal, scaledWidth, scaledHeight, true);
        this.firstStickSprite = new Sprite(firstStickBitmapScaled, firstStickBitmapScaled.getWidth(), firstStickBitmapScaled.getHeight() / 2);

        Bitmap secondStickBitmapOriginal = BitmapFactory.decodeResource(paramResources, R.drawable.noijoystick_2ha);
        scaledWidth = secondStickBitmapOriginal.getWidth();
        scaledHeight = (secondStickBitmapOriginal.getHeight() / 2) * 2;
        Bitmap secondStickBitmapScaled = Bitmap.createScaledBitmap(secondStickBitmapOriginal, scaledWidth, scaledHeight, true);
        this.secondStickSprite = new Sprite(secondStickBitmapScaled, secondStickBitmapScaled.getWidth(), secondStickBitmapScaled.getHeight() / 2);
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

    public void setJoystickPosition(int paramInt1, int paramInt2) {
        this.originX = paramInt1;
        // paramInt2 is the bottom edge; the sprite's top sits one frame height above it.
        this.originY = (paramInt2 - this.joystickSprite.getFrameHeight());

        // Integer division happens before widening, so a 121 px frame gives radius 60. centerY
        // also uses this width-based radius.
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
        this.firstStickSprite.draw(canvas);
        this.secondStickSprite.draw(canvas);
    }

    public void handleJoystickTouch(MotionEvent paramMotionEvent) {
        // A null event replays the last stored one; with none stored there is nothing to do.
        if (paramMotionEvent == null && this.lastEvent == null)
            return;

        if (paramMotionEvent == null && this.lastEvent != null) {
            paramMotionEvent = this.lastEvent;
        } else {
            this.lastEvent = paramMotionEvent;
        }

        // Masked action 0 (down) or 2 (move) sets pressed, 1 (up) clears it, and any other action
        // keeps the previous state.
        if ((paramMotionEvent.getAction() & 0xFF) == 0 || (paramMotionEvent.getAction() & 0xFF) == 2) {
            this.pressed = true;
        } else if ((paramMotionEvent.getAction() & 0xFF) == 1) {
            this.pressed = false;
        }

        if (this.pressed) {
            // Takes the first pointer within radius + touchSlop of the center on both axes, which
            // is a square rather than a circle. If none qualifies, the knob stays centered and the
            // frame is unchanged.
            for (int i = 0; i < paramMotionEvent.getPointerCount(); ++i) {
                this.knobPosition.x = (int) paramMotionEvent.getX(i);
                this.knobPosition.y = (int) paramMotionEvent.getY(i);

                if (Math.abs(this.centerX - this.knobPosition.x) > this.radius + this.touchSlop || Math.abs(this.centerY - this.knobPosition.y) > this.radius + this.touchSlop) {
                    this.knobPosition.x = (int) this.centerX;
                    this.knobPosition.y = (int) this.centerY;
                } else {
                    this.joystickSprite.setFrame(0);
                    break;
                }
            }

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

            // Y is negated because screen y grows downward, while updateDirection treats up as
            // positive.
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

    public void setFirstStickPosition(int paramInt1, int paramInt2) {
        // The cap keeps the first button at least its frame width + 20 px left of secondStickX.
        this.firstStickX = Math.min(paramInt1, this.secondStickX - this.firstStickSprite.getFrameWidth() - 20);
        this.firstStickY = (paramInt2 - this.firstStickSprite.getFrameHeight());
        this.firstStickCenter = new Point(paramInt1 + this.firstStickSprite.getFrameWidth() / 2, paramInt2 + this.firstStickSprite.getFrameHeight() / 2);
        this.firstStickSprite.setPosition(this.firstStickX - this.firstStickSprite.getFrameWidth() / 2, this.firstStickY - this.firstStickSprite.getFrameHeight() / 2);
    }

    public void handleButtonTouch(MotionEvent event) {
        // Reset on every event, so up, cancel and pointer-up always leave no button pressed.
        this.buttonState = 0;
        this.firstStickSprite.setFrame(0);
        this.secondStickSprite.setFrame(0);

        switch (event.getAction() & 0xFF) {
            case 0:
            case 2:
            case 5:
                // For each pointer the first button is tested before the second, and the first hit
                // ends the loop. Only one button reports: 2 for the first, 1 for the second. A hit
                // counts within one frame width and height of the stored X/Y.
                for (int i = 0; i < event.getPointerCount(); ++i) {
                    float touchX = event.getX(i);
                    float touchY = event.getY(i);

                    if (Math.abs(touchX - this.firstStickX) <= this.firstStickSprite.getFrameWidth() && Math.abs(touchY - this.firstStickY) <= this.firstStickSprite.getFrameHeight()) {
                        this.firstStickSprite.setFrame(1);
                        this.buttonState = 2;
                        break;
                    } else if (Math.abs(touchX - this.secondStickX) <= this.secondStickSprite.getFrameWidth() && Math.abs(touchY - this.secondStickY) <= this.secondStickSprite.getFrameHeight()) {
                        this.secondStickSprite.setFrame(1);
                        this.buttonState = 1;
                        break;
                    }
                }
                break;
        }
    }

    public void setSecondStickPosition(int paramInt1, int paramInt2) {
        this.secondStickX = (paramInt1 - this.secondStickSprite.getFrameWidth() / 2);
        this.secondStickY = (paramInt2 - this.secondStickSprite.getFrameHeight());
        this.secondStickCenter = new Point(paramInt1 + this.secondStickSprite.getFrameWidth() / 2, paramInt2 + this.secondStickSprite.getFrameHeight() / 2);
        this.secondStickSprite.setPosition(this.secondStickX - this.secondStickSprite.getFrameWidth() / 2, this.secondStickY - this.secondStickSprite.getFrameHeight() / 2);
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        handleJoystickTouch(paramMotionEvent);
        // Both handlers see every event; returning true keeps the rest of the gesture coming to
        // this listener.
        handleButtonTouch(paramMotionEvent);
        return true;
    }
}
