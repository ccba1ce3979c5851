/*
 * An edit field that gives up focus when Back or Enter reaches it before the input method, or when
 * the keyboard's Done action fires, and then calls the onFocusHidden hook. Every constructor calls
 * init, which attaches a key listener that only logs and returns false, so normal key handling
 * continues. The key-down and key-up overrides likewise only log before deferring to the base
 * class.
 */
package com.midatia.login;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

public class CursorEditText extends AppCompatEditText
{
	private static final String TAG = "edittext";

	public void init() {
		setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				Log.d(TAG, "onKey: " + event.getCharacters() + " " + keyCode);
				return false;
			}
		});
	}

	public CursorEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CursorEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CursorEditText(Context context) {
		super(context);
		init();
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// The event is sent to the view itself and false is returned, so the input method still
		// receives it too. This lets Back close the keyboard while the field drops focus.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)  {
	    	dispatchKeyEvent(event); // сымулируем кнопку назад
	    	hideFocus();
	        return false;
	    }
	    return super.onKeyPreIme(keyCode, event);
	}
	
	/**
	 * Requires the parent to be a View, since getParent is cast to one. onFocusHidden runs only
	 * after focus has already moved to the parent.
	 */
	public void hideFocus() {
		setCursorVisible(false); // убираем курсор
		clearFocus(); // убираем активировность
		((View)getParent()).requestFocus(); // переключить фокус на родительский вью
		onFocusHidden(); // вызываем коллбек
		setCursorVisible(true); // включаем курсор, чтобы в след раз когда EditText получит фокус, он был видим
	}
	

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Log.d(TAG, "onKeyUp: ");
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG, "onKeyDown: " + event.getCharacters());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onEditorAction(int actionCode) {
	    super.onEditorAction(actionCode);
	    // The base class handles the action first. For Done, the steps match hideFocus, except
	    // that focus is not handed to the parent view.
	    if (actionCode == EditorInfo.IME_ACTION_DONE) {
	    	setCursorVisible(false);
	    	clearFocus();
			onFocusHidden();
			setCursorVisible(true);
	    }
	}

	/**
	 * Empty hook called after the field loses focus; subclasses override it to react.
	 */
	public void onFocusHidden() {
		
	}
}
