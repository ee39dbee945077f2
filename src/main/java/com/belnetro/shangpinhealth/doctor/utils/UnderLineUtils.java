/*
 * Turns chosen character ranges of a string into clickable, styled spans on a TextView. Each
 * public overload wraps the text in a SpannableString, attaches one Clickable span per TextIndex
 * range, and installs LinkMovementMethod so the TextView routes taps to those spans. The shorter
 * overloads forward with a size increase of 0 and no bold. Clickable applies color, underline,
 * size and bold when the span is drawn, and passes taps on to the caller's listener.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.util.ArrayList;

public class UnderLineUtils {

	/**
	 * Delegates to the full list overload with addSize 0 and bold false, so links keep the
	 * TextView's own size and weight.
	 */
	public static void setTextViewWithLink(String text,TextView textView,ArrayList<TextIndex> indexs,ArrayList<OnClickListener> listeners,int linkColor,boolean withUnderLine)
	{
		setTextViewWithLink(text, textView, indexs, listeners, linkColor, withUnderLine, 0, false);	
	}
	
	public static void setTextViewWithLink(String text,TextView textView,ArrayList<TextIndex> indexs,ArrayList<OnClickListener> listeners,int linkColor,boolean withUnderLine,float addSize,boolean bold)
	{
		// Without LinkMovementMethod the TextView would not dispatch taps to ClickableSpan, so
		// links would draw but never fire. The transparent highlight hides the tint normally shown
		// on a tapped span.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setHighlightColor(Color.TRANSPARENT);
		SpannableString spanableInfo = new SpannableString(text);
		// Ranges and listeners are paired by position, so a non-null listeners list needs at least
		// as many entries as indexs or get(i) throws. A null listeners list still gives styled
		// links that do nothing on tap.
		for (int i = 0; i < indexs.size(); i++) {
			TextIndex index = indexs.get(i);
			OnClickListener ls = null;
			if(listeners != null)
			{
				ls = listeners.get(i);
			}
			// setSpan throws if a range falls outside the text or ends before it starts.
			// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
			spanableInfo.setSpan(new Clickable(ls,linkColor,withUnderLine,addSize,bold),
					index.getStart(), index.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(spanableInfo);
	}
	public static void setTextViewWithLink(String text,TextView textView,TextIndex index,OnClickListener listener,int linkColor,boolean withUnderLine)
	{
		setTextViewWithLink(text, textView, index, listener, linkColor, withUnderLine, 0, false);
	}
	public static void setTextViewWithLink(String text,TextView textView,TextIndex index,OnClickListener listener,int linkColor,boolean withUnderLine,float addSize,boolean bold)
	{
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setHighlightColor(Color.TRANSPARENT);
		SpannableString spanableInfo = new SpannableString(text);
			spanableInfo.setSpan(new Clickable(listener,linkColor,withUnderLine,addSize,bold),
					index.getStart(), index.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spanableInfo);
	}
	
	/**
	 * One instance is created per range and holds the style settings read back in updateDrawState.
	 */
	static class Clickable extends ClickableSpan implements OnClickListener {    
        private final OnClickListener mListener;
        private int linkColor;
        private boolean withUnderLine;
        private float addSize;
        private boolean bold;
        public Clickable(OnClickListener l, int linkColor, boolean withUnderLine, float addSize, boolean bold) {
			this.mListener = l;
			this.linkColor = linkColor;
			this.withUnderLine = withUnderLine;
			this.addSize = addSize;
			this.bold = bold;
		}
		
		@Override    
        public void updateDrawState(TextPaint ds) {    
            ds.setColor(linkColor);
            ds.setUnderlineText(withUnderLine);
            // addSize is added to the paint's current size in pixels, for example 30 plus 4 gives
            // 34; the default of 0 leaves it unchanged.
            ds.setTextSize(ds.getTextSize()+addSize);
            ds.setFakeBoldText(bold);
        }    
        
		@Override    
        public void onClick(View v) {    
            if (mListener != null) {
				mListener.onClick(v);
			}
            // Runs after the caller's listener, even when no listener was given, and clears the
            // background of the tapped view.
            v.setBackgroundColor(Color.TRANSPARENT);
        }

	}
	
	/**
	 * Holds the start and end offsets passed straight to setSpan, so end is exclusive.
	 */
	class TextIndex
	{
		private int start;
		private int end;
		public TextIndex(int start, int end) {
			super();
			this.start = start;
			this.end = end;
		}
		public int getStart() {
			return start;
		}
		public void setStart(int start) {
			this.start = start;
		}
		public int getEnd() {
			return end;
		}
		public void setEnd(int end) {
			this.end = end;
		}
	}
}
