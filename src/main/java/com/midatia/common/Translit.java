/*
 * Converts Russian text to a Latin spelling and matches search strings across both alphabets.
 * translit walks a string character by character and uses the letter's case and its neighbours'
 * case to decide whether a multi-letter result is capitalised or fully upper-cased. compareRegex
 * lowercases the search, and resetPatterns strips it down to letters and digits and builds three
 * regex patterns: a plain one, a Cyrillic-to-Latin one, and a Latin-to-Cyrillic one that first
 * consumes two-letter pairs. The compiled patterns and the last search are held in static fields
 * shared by every caller, and are rebuilt only when the search text changes.
 */
package com.midatia.common;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Translit {
	/**
	 * Lowercase key to Latin string, used by translit; keys are looked up after
	 * Character.toLowerCase.
	 */
	static final Hashtable<Character, String> map = makeTranslitMap();
	/**
	 * Two-letter Latin pairs to Cyrillic regex fragments, checked before the single-letter map in
	 * makeRegexEnRu.
	 */
	static final Hashtable<String, String> map2dig = make2digMap();

	static final Hashtable<Character, String> regexMapRuEn = makeRegexMapRuEn();
	static final Hashtable<Character, String> regexMapEnRu = makeRegexMapEnRu();

	/**
	 * Characters that get a backslash when copied unmapped into a built regex, so they match
	 * literally.
	 */
	static final HashSet<Character> regexSpecials = makeRegexSpecials();

	private static Pattern enRuPattern;
	private static Pattern ruEnPattern;
	private static Pattern plainPattern;

	/**
	 * Case classes: NEUTRAL covers digits, spaces and punctuation, and SPECIAL is returned only by
	 * regexCharClass.
	 */
	static final int NEUTRAL = 0;
	static final int UPPER = 1;
	static final int LOWER = 2;
	static final int SPECIAL = 3;

	/**
	 * 
	 * Translify russian text in to english
	 * 
	 * @param str
	 * @return transliterated text
	 */
	public static String translit(String str) {
		final int len = str.length();
		if (len == 0)
			return str;

		StringBuffer sb = new StringBuffer();

		int prev = 0;
		char curchar = str.charAt(0);
		int curCC = charClass(curchar);

		int i, nextcc = 0;
		for (i = 1; i <= len; ++i) {
			char nextchar;
			if (i < len) {
				nextchar = str.charAt(i);
				nextcc = charClass(nextchar);
			} else {
				nextchar = ' ';
				nextcc = 0;
			}

			char k = Character.toLowerCase(curchar);
			String mappedEn = map.get(k);
			// Characters with no map entry, including Latin letters and digits, are copied
			// unchanged with their case.
			if (mappedEn == null) {
				// no translation
				sb.append(curchar);
			} else if (curCC == NEUTRAL) {
				sb.append(mappedEn);
			} else if (curCC == UPPER) {
				if ((nextcc == LOWER)
						|| ((nextcc == NEUTRAL) && (prev != UPPER))) {
					// make first letter capital
					sb.append(Character.toUpperCase(mappedEn.charAt(0)));
					if (mappedEn.length() > 0)
						sb.append(mappedEn.substring(1));
				} else {
					// make upper case
					sb.append(mappedEn.toUpperCase());
				}
			} else if (curCC == LOWER) {
				sb.append(mappedEn);
			}

			prev = curCC;
			curchar = nextchar;
			curCC = nextcc;
		}

		return sb.toString();
	}

	private static int charClass(char c) {
		if (Character.isLowerCase(c))
			return LOWER;
		else if (Character.isUpperCase(c))
			return UPPER;
		else
			return NEUTRAL;
	}

	/**
	 * 
	 * Make map for transliterating russian chars to english
	 * 
	 * @return
	 */
	private static Hashtable<Character, String> makeTranslitMap() {

		Hashtable<Character, String> map = new Hashtable<Character, String>();

		map.put('а', "a");
		map.put('б', "b");
		map.put('в', "v");
		map.put('г', "g");
		map.put('д', "d");
		map.put('е', "e");
		map.put('ё', "yo");
		map.put('ж', "zh");
		map.put('з', "z");
		map.put('и', "i");
		map.put('й', "j");
		map.put('к', "k");
		map.put('л', "l");
		map.put('м', "m");
		map.put('н', "n");
		map.put('о', "o");
		map.put('п', "p");
		map.put('р', "r");
		map.put('с', "s");
		map.put('т', "t");
		map.put('у', "u");
		map.put('ф', "f");
		map.put('х', "h");
		map.put('ц', "ts");
		map.put('ч', "ch");
		map.put('ш', "sh");
		map.put('щ', "sh'");
		map.put('ъ', "`");
		map.put('ы', "y");
		map.put('ь', "'");
		map.put('э', "e");
		map.put('ю', "yu");
		map.put('я', "ya");

		// special characters
		map.put((char) 171, "\""); // "-
		map.put((char) 187, "\""); // -"
		map.put('`', "");
		map.put('\'', "");
		map.put((char) 8470, "No"); // № sign

		return map;
	}

	/**
	 * 
	 * Make map for two-digit latin letters combinations
	 * 
	 * @return
	 */
	private static Hashtable<String, String> make2digMap() {

		Hashtable<String, String> map = new Hashtable<String, String>();

		// yo
		map.put("yo", "(е|ё|(йо))"); // ё
		// jo
		map.put("jo", "(е|ё|(йо))");
		// ts
		map.put("ts", "(ц|(тс))");
		// cs
		map.put("cs", "(ц|(кс)|(цс))");
		// tc
		map.put("tc", "(ц|(тк)|(тц))");
		// ch
		map.put("ch", "(ч|(кх)|(цх))");
		// sh
		map.put("sh", "(ш|щ|(сх)|(сш))");

		map.put("yu", "ю");
		map.put("iu", "[ю(иу)]");
		map.put("ju", "ю");
		map.put("ya", "я");
		map.put("ia", "(я|(иа))");
		map.put("ja", "я");
		map.put("zh", "ж");

		return map;
	}

	/**
	 * Create table for translitering (ru chars to en chars)
	 * 
	 * @return
	 */
	private static Hashtable<Character, String> makeRegexMapRuEn() {
		Hashtable<Character, String> map = new Hashtable<Character, String>();

		map.put('а', "a");
		map.put('б', "b");
		map.put('в', "[vw]"); // нужна только v и w
		map.put('г', "g");
		map.put('д', "d");
		map.put('е', "[ea]");
		map.put('ё', "((yo)|(jo))");
		map.put('ж', "zh");
		map.put('з', "z");
		map.put('и', "[ie]");
		map.put('й', "j");
		map.put('к', "[kc]");
		map.put('л', "l");
		map.put('м', "m");
		map.put('н', "n");
		map.put('о', "o");
		map.put('п', "p");
		map.put('р', "r");
		map.put('с', "s");
		map.put('т', "t");
		map.put('у', "[uy]");
		map.put('ф', "f");
		map.put('х', "[hx]"); // сюда входит h
		map.put('ц', "((ts)|(cs)|(tc))");
		map.put('ч', "ch");
		map.put('ш', "sh");
		map.put('щ', "sh'");
		map.put('ъ', "`*");
		map.put('ы', "[yi]");
		map.put('ь', "'*");
		map.put('э', "e");
		map.put('ю', "[yij]?u");
		map.put('я', "[yij]a"); // я: ya, ja
		map.put((char) 171, "\"*"); // "-
		map.put((char) 187, "\"*"); // -"
		map.put((char) 8470, "((No)|(#))"); // № sign

		return map;
	}

	
	/**
	 * Create table for translitering (en chars to ru chars)
	 * @return
	 */
	private static Hashtable<Character, String> makeRegexMapEnRu() {
		Hashtable<Character, String> map = new Hashtable<Character, String>();

		map.put('a', "а");
		map.put('b', "б");
		map.put('c', "[цкч]");
		map.put('d', "д");
		map.put('e', "[еиэ]");
		map.put('f', "ф");
		map.put('g', "г");
		map.put('h', "[хш]?");
		map.put('i', "и");
		map.put('j', "[йж]");
		map.put('k', "к");
		map.put('l', "л");
		map.put('m', "м");
		map.put('n', "н");
		map.put('o', "о");
		map.put('p', "п");
		map.put('q', "(ку)?");
		map.put('r', "р");
		map.put('s', "[с]");
		map.put('t', "[тц]");
		map.put('u', "[у]");
		map.put('v', "в");
		map.put('w', "в");
		map.put('x', "(х|(кс))");
		map.put('y', "[у]");
		map.put('z', "[зж]");

		// special chars
		map.put('\'', "ь?");
		map.put('`', "ъ?");

		return map;
	}

	private static HashSet<Character> makeRegexSpecials() {
		HashSet<Character> set = new HashSet<Character>();

		set.add('\\');
		set.add('^');
		set.add('$');
		set.add('.');
		set.add('|');
		set.add('?');
		set.add('*');
		set.add('+');
		set.add('(');
		set.add(')');
		set.add('[');
		set.add(']');
		set.add('{');
		set.add('}');

		return set;
	}

	/**
	 * Char class for regex building: case of letter or regex special char
	 */
	private static int regexCharClass(char c) {
		if (Character.isLowerCase(c))
			return LOWER;
		else if (Character.isUpperCase(c))
			return UPPER;
		else if (regexSpecials.contains(c))
			return SPECIAL;
		else
			return NEUTRAL;
	}

	private static String lastSearch = null;

	/**
	 * Rebuild search patterns if the search string has changed
	 * @param search
	 */
	public static void resetPatterns(String search) {
		// Compared before cleanup, so two searches that differ only in stripped characters still
		// trigger a rebuild.
		if (!search.equals(lastSearch)) {
			// remember
			lastSearch = search;

			// cleanup string
			search = cleanup(search);
			
			// create regex
			String regexEnRu = makeRegexEnRu(search);
			enRuPattern = Pattern.compile(regexEnRu);
			
			// create regex
			String regexRuEn = makeRegexRuEn(search);
			ruEnPattern = Pattern.compile(regexRuEn);

			// create regex
			String regexPlain = makeRegexExact(search);
			plainPattern = Pattern.compile(regexPlain);
		}
	}

	/**
	 * @param search
	 * @param text
	 * @return index of pattern occurrence, -1 - doesn't match
	 */
	public static int compareRegex(String search, String text) {
		int idx = 0;
		if (!TextUtils.isEmpty(search)) {
			
			search = search.toLowerCase();
			text = text.toLowerCase();
			
			resetPatterns(search);

			idx = compareRegex(plainPattern, text);
			if (idx < 0) {
				idx = compareRegex(ruEnPattern, text);
			}
			
			if (idx < 0) {
				idx = compareRegex(enRuPattern, text);
			}

		}
		
		return idx;
	}

	/**
	 * If the text does not match as given, it is retried with apostrophes and backquotes removed.
	 * The returned index then refers to the stripped text, not the original.
	 */
	private static int compareRegex(Pattern pattern, String text) {
		int idx;
		
		Matcher match = pattern.matcher(text);
		if (match.find())
			idx = match.start();
		else {
			text = text.replaceAll("['`]", "");

			match = pattern.matcher(text);
			if (match.find())
				idx = match.start();
			else
				idx = -1;
		}
		
		return idx;
	}
	
	/**
	 * Keeps only runs of ASCII letters, the Cyrillic а-я/А-Я range and digits; cleanup joins them,
	 * so "ab cd!" becomes "abcd".
	 */
	private static final Pattern noSpec = Pattern.compile("([a-zA-Zа-яА-Я0-9]*)");

	private static String cleanup(String string) {
		StringBuffer sb = new StringBuffer();
		
		Matcher mtch = noSpec.matcher(string);
		while (mtch.find())
			sb.append(mtch.group());
		
		return sb.toString();
	}
	
	/**
	 * Make plain regex (by word boundary)
	 * 
	 * @param search
	 * @return
	 */
	private static String makeRegexExact(String search) {
		// Anchored at a word boundary only at the start, so "ab" matches "abc" but not "cab".
		String plain = "\\b" + search;
		return plain;
	}

	/**
	 * Make regex from russian string
	 * 
	 * @param search
	 * @return
	 */
	private static String makeRegexRuEn(String search) {
		final int olen = search.length();
		
		if (olen == 0)
			return search;

		StringBuffer sb = new StringBuffer();
		
		sb.append("\\b");
		
		int prev = 0;
		char ch1 = search.charAt(0);
		int cc1 = regexCharClass(ch1);

		int i, cc2;
		for (i = 1; i <= olen; ++i) {
			char ch2;
			if (i < olen) {
				ch2 = search.charAt(i);
				cc2 = regexCharClass(ch2);
			} else {
				ch2 = ' ';
				cc2 = NEUTRAL;
			}

			char k = Character.toLowerCase(ch1);
			String mappedRu = regexMapRuEn.get(k);
			
			if (mappedRu == null) {
				// no translation
				if (cc1 == SPECIAL)
					sb.append('\\');
				sb.append(ch1);
			} else if (cc1 == NEUTRAL) {
				sb.append(mappedRu);
			} else if (cc1 == UPPER) {
				if ((cc2 == LOWER)
						|| ((cc2 == NEUTRAL) && (prev != UPPER))) {
					// make first letter capital
					sb.append(Character.toUpperCase(mappedRu.charAt(0)));
					if (mappedRu.length() > 0)
						sb.append(mappedRu.substring(1));
				} else {
					// make upper case
					sb.append(mappedRu.toUpperCase());
				}
			} else if (cc1 == LOWER) {
				sb.append(mappedRu);
			}

			prev = cc1;
			ch1 = ch2;
			cc1 = cc2;
		}

		return sb.toString();
	}

	/**
	 * 
	 * Make regex from english string
	 * 
	 * @param search
	 * @return
	 */
	private static String makeRegexEnRu(String search) {
		final int olen = search.length();
		
		if (olen == 0)
			return search;

		StringBuffer sb = new StringBuffer();
		
		sb.append("\\b");

		char ch1 = search.charAt(0);
		int cc1 = regexCharClass(ch1);

		int i, cc2;
		for (i = 1; i <= olen; ++i) {
			char ch2;
			if (i < olen) {
				ch2 = search.charAt(i);
				cc2 = regexCharClass(ch2);
			} else {
				ch2 = ' ';
				cc2 = NEUTRAL;
			}

			char k = Character.toLowerCase(ch1);
			// The pair is looked up without lowercasing, so only lowercase pairs match;
			// compareRegex lowercases the search before it reaches here.
			String mappedEn = map2dig.get("" + ch1 + ch2);
			
			if( mappedEn == null ) {
				mappedEn = regexMapEnRu.get(k);
			} else {
				// two-dig character
				// skip its second char and get the next one
				i++;
				ch2 = (i < olen) ? search.charAt(i) : ' ';

				cc2 = regexCharClass(ch2);
			}
			
			if (mappedEn == null) {
				// no translation
				if (cc1 == SPECIAL)
					sb.append('\\');
				sb.append(ch1);
			} else if (cc1 == NEUTRAL || cc1 == LOWER) {
				// upper case letters are not added
				sb.append(mappedEn);
			}

			ch1 = ch2;
			cc1 = cc2;
		}

		return sb.toString();
	}


	/**
	 * Make file name from string (replace bad chars to '_')
	 * 
	 * @param string
	 * @return
	 */
	public static String makeFileName(String string) {
		final int len = string.length();
		if (len == 0)
			return string;

		StringBuffer sb = new StringBuffer();
		char lastChar = 0;
		int count = 0;
		for (int i=0; i!=len; ++i) {
			char c = string.charAt(i);
			
			if (((0xFFFF & c) <= 127) && ((c <= 0x20) || (c == '/') || (c == '\\') || (c == ':') || (c == '~') || (c == '"') || (c == '.')))
			    c = '_';
			
			if ((c == '_') && (lastChar == '_'))
				continue;
			
			sb.append(c);
			if (++count > 50)
				break;
			lastChar = c;
		}
		return sb.toString();
	}
}
