package com.cyvefen.cut_paste_photo_background_eraser.eraserapp.modle;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

import app.collage.item.CollageGestureListener;
import app.collage.item.ItemList;
import app.collage.item.StickerItem;
import app.photo.editor.main.model.TextItem;

/**
 * View that draws its list of sticker and text items over the photo, routes touches to the
 * current item and, while a text item is edited, takes the soft keyboard's input into it.
 */
public class CollageView extends View {
    public ItemList items = new ItemList();
    public boolean longPressed;
    public boolean editing;
    public GestureDetector gestureDetector;

    public CollageView(Context context) {
        super(context);
        init(context);
    }

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CollageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new CollageGestureListener(this));
        // Focus in touch mode lets requestFocus in showKeyboard succeed, so the keyboard can
        // connect to this view.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Where the size is not fixed (match or wrap inside a wrapping frame), the view covers the
     * picture it lies on: the parent's first child, measured before it. The hosts compose the
     * saved picture from item matrices taken relative to that picture.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When this view is itself child 0, it keeps its normal measured size.
        View picture = getParent() instanceof ViewGroup ? ((ViewGroup) getParent()).getChildAt(0) : null;
        if (picture != null && picture != this) {
            // Example: in a wrapping frame whose first child measured 1080x720, this view measures
            // 1080x720. With an EXACTLY width of 500 it measures 500x720.
            setMeasuredDimension(
                    MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? getMeasuredWidth() : picture.getMeasuredWidth(),
                    MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? getMeasuredHeight() : picture.getMeasuredHeight());
        }
    }

    public StickerItem getCurrentItem() {
        return items.getCurrent();
    }

    public ArrayList<StickerItem> getListItem() {
        return items;
    }

    /**
     * Adds the item on top and makes it the current one; the other items lose their handles.
     */
    public void addItem(StickerItem item) {
        items.deselectAll();
        items.add(item);
        // The newest item is last in the list and drawn last, so it is on top.
        items.selectedIndex = items.size() - 1;
        item.visible = true;
        invalidate();
    }

    /**
     * Hides the outline and handles of every item, e.g. before the picture is saved.
     */
    public void clearSelection() {
        items.deselectAll();
        invalidate();
    }

    /**
     * Ends any gesture in progress on the items, so the next touch starts afresh.
     */
    public void resetItemState() {
        for (StickerItem item : items) {
            if (item != null) {
                item.selected = false;
                item.moved = false;
                item.pinching = false;
                item.resizing = false;
            }
        }
        longPressed = false;
        invalidate();
    }

    public void showKeyboard() {
        editing = true;
        // Focus comes before showSoftInput, since the keyboard attaches to the focused view.
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, 0);
        }
    }

    public void hideKeyboard() {
        editing = false;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : items) {
            if (item != null) {
                item.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, whether or not an item then takes it.
        gestureDetector.onTouchEvent(event);
        // When the list takes the event, no hit test runs.
        if (items.handleTouch(event)) {
            invalidate();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The top-most item under the finger becomes current and takes the gesture.
            for (int i = items.size() - 1; i >= 0; i--) {
                StickerItem item = items.get(i);
                // Deleted items and items without a bitmap cannot be picked.
                if (item != null && !item.deleted && item.stickerBitmap != null && item.containsTouch(event)) {
                    items.deselectAll();
                    items.selectedIndex = i;
                    item.visible = true;
                    items.handleTouch(event);
                    invalidate();
                    return true;
                }
            }
            // No item under the finger: the gesture goes on to the picture below.
            invalidate();
            // Returning false on DOWN means the rest of this gesture is not sent to this view.
            return false;
        }
        invalidate();
        // Later events of a gesture stay here even when no item took them.
        return true;
    }

    /**
     * The text item being edited, or null.
     */
    public TextItem editedText() {
        StickerItem item = getCurrentItem();
        // Input counts as editing only while editing is on and the current item is a TextItem.
        // Otherwise keys and IME input get the default handling.
        return editing && item instanceof TextItem ? (TextItem) item : null;
    }

    public void textChanged() {
        TextItem item = editedText();
        if (item != null) {
            item.updateBitmap();
        }
        invalidate();
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Reporting itself as a text editor makes the input method connect to this view.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The multi-line flag lets Enter insert a newline. With no extract UI, the keyboard does
        // not cover the picture with a full-screen field in landscape.
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        // With fullEditor true, the connection edits the Editable returned below, so commits land
        // directly in the text item's buffer.
        return new BaseInputConnection(this, true) {
            @Override
            public Editable getEditable() {
                TextItem item = editedText();
                // Without an edited item, the input goes into the connection's own buffer and
                // reaches no item.
                return item != null ? item.text : super.getEditable();
            }

            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                // Each edit path calls textChanged after the base edit, so the item's bitmap is
                // rebuilt from the new text.
                boolean done = super.commitText(text, newCursorPosition);
                textChanged();
                return done;
            }

            @Override
            public boolean setComposingText(CharSequence text, int newCursorPosition) {
                boolean done = super.setComposingText(text, newCursorPosition);
                textChanged();
                return done;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                boolean done = super.deleteSurroundingText(beforeLength, afterLength);
                textChanged();
                return done;
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events, from hardware keys or keyboards that send them, bypass the input connection
        // and are applied here.
        TextItem item = editedText();
        if (item == null) {
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Backspace on empty text changes nothing but still consumes the key.
            if (item.text.length() > 0) {
                item.text.delete(item.text.length() - 1, item.text.length());
            }
        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            item.text.append('\n');
        } else if (event.getUnicodeChar() != 0) {
            // getUnicodeChar is 0 for keys with no character; those fall through to the default.
            item.text.append((char) event.getUnicodeChar());
        } else {
            return super.onKeyDown(keyCode, event);
        }
        textChanged();
        return true;
    }
}
