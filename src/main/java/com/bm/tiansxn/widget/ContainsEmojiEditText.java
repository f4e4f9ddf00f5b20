/*
 * An EditText that strips code points in emoji ranges from typed or pasted text. Each constructor
 * appends one InputFilter after the filters already set. The filter rebuilds the incoming span
 * without the code points that isEmoji accepts.
 */
package com.bm.tiansxn.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不能输入Emoji表情的输入框
 */
public class ContainsEmojiEditText extends EditText {

	public ContainsEmojiEditText(Context context) {
		super(context);
		initFilter();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFilter();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFilter();
	}

	/**
	 * 在已有过滤器（如maxLength）后加上表情过滤
	 */
	private void initFilter() {
		InputFilter[] old = getFilters();
		InputFilter[] filters = new InputFilter[old.length + 1];
		System.arraycopy(old, 0, filters, 0, old.length);
		filters[old.length] = new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				StringBuilder sb = null;
				int i = start;
				while (i < end) {
					// It walks by code point so a surrogate pair is tested as one character and
					// removed whole.
					int cp = Character.codePointAt(source, i);
					int len = Character.charCount(cp);
					if (isEmoji(cp)) {
						// The builder is made at the first emoji only, seeded with the text before
						// it; with no emoji, sb stays null.
						if (sb == null) {
							sb = new StringBuilder(source.subSequence(start, i));
						}
					} else if (sb != null) {
						// After the first emoji, each kept code point is copied: a, U+1F600, b
						// gives "ab".
						sb.append(source, i, i + len);
					}
					i += len;
				}
				// null表示原样接受
				return sb == null ? null : sb.toString();
			}
		};
		setFilters(filters);
	}

	/**
	 * 是否表情字符
	 */
	private static boolean isEmoji(int cp) {
		// Whole blocks are matched, so every code point in a listed range is removed, whether or
		// not it is an emoji.
		return (cp >= 0x1F000 && cp <= 0x1FFFF) // 补充平面的表情、符号
				|| (cp >= 0xE0000 && cp <= 0xE007F) // 标签字符（旗帜序列）
				|| (cp >= 0x2600 && cp <= 0x27BF) // 杂项符号、装饰符号
				|| (cp >= 0x2B00 && cp <= 0x2BFF) // 箭头、星形等
				|| (cp >= 0x2300 && cp <= 0x23FF) // 技术符号（⌚⏰等）
				|| (cp >= 0xFE00 && cp <= 0xFE0F) // 变体选择符
				|| cp == 0x200D || cp == 0x20E3; // 连接符、键帽
	}
}
