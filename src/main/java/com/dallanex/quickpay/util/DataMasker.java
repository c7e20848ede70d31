package com.dallanex.quickpay.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataMasker {

	/**
	 * 生成n个星<br>
	 * 
	 * @param size
	 *            星号个数，小于0时返回空串
	 */
	public static String stars(int size) {

		if (size < 0) {
			return "";
		}
		// Size 0 yields "".
		StringBuffer make_sha = new StringBuffer(size);
		for (int i = 0; i < size; i++) {
			make_sha.append("*");
		}
		return make_sha.toString();
	}

	/**
	 * mask 数字串<br>
	 * 1. retain the first {@code first} digits and the last {@code last} digits, replace the middle with {@code other} '*'<br>
	 * 2. otherwise, if the string is not all digits, strip all non-digit characters<br>
	 */

	public static String maskDigits(String str, int first, int last, int other) {
		String maskedStr = str;
		if (str == null)
			maskedStr = null;
		else {
			// Group 2 takes the middle digits. The number of stars comes from other, not from the
			// middle's length.
			Pattern pattern = Pattern.compile("(\\d{"+first+"})(\\d*)(\\d{"+last+"})");
			Matcher matcher = pattern.matcher(str);

			if (matcher.matches()) {
				StringBuffer nstr = new StringBuffer();
				nstr.append(matcher.group(1));
				nstr.append(stars(other));
				nstr.append(matcher.group(3));
				maskedStr = nstr.toString();
			} else {
				pattern = Pattern.compile("\\d+");
				matcher = pattern.matcher(str);
				// A string of only digits that is too short to match is returned unchanged. Any
				// other string loses its non-digits and is then masked.
				if (!matcher.matches()) {
					// strip all non digit contents, then mask the digits
					maskedStr = maskDigits(str.replaceAll("[^\\d]*", ""), first, last, other);
				}

			}
		}
		return maskedStr;
	}
	/**
	 * mask 银行账号 卡号<br>
	 * 1. retain first 4 digits and last 4 digits, blur the others with '*'<br>
	 * 2. strip all contents that are not digits<br>
	 */
	public static String maskBankCard(String str) {
		if(str==null){
			return "";
		}else{
			// Example: a 16-digit card gives "6222********7890". When the length is under 8, other
			// is negative and no stars are added.
			return maskDigits(str,4,4,str.length()-8);
		}
	}
	/**
	 * mask string<br>
	 * keep the first {@code start} and the last {@code end} characters, replace {@code length} characters between them with '*'
	 */
	public static String maskRange(String str,int start,int end,int length) {
		if(TextUtils.isEmpty(str)){
			// An empty or null input returns null, while maskIdNumber returns "" for null.
			return null;
		}else{
			StringBuffer nstr = new StringBuffer();
			nstr.append(str.substring(0, start));
			nstr.append(stars(length));
			// end counts the characters kept after the stars. start+end+length must not exceed the
			// string length, or substring throws.
			nstr.append(str.substring(start+length, start+end+length));
			return nstr.toString();
		}
	}

	/**
	 * mask 身份证号<br>
	 * retain first 6 digits and last 2 digits, blur the others with '*'
	 */
	public static String maskIdNumber(String str) {
		if (str==null){
			return "";
		}else{
			// Example: 18 characters give the first 6, then 10 stars, then the last 2. Under 8
			// characters there is nothing to blur, and the text is returned as it is.
			return str.length() < 8 ? str : maskRange(str,6,2,str.length()-8);
		}
	}

		
		


	/**
	 * mask 手机<br>
	 * retain first 3 digits and last 4 digits, blur the others with '*'<br>
	 */
	public static String maskPhone(String str) {
		if (str==null){
			return "";
		}else{
			// Example: 11 digits give the first 3, then 4 stars, then the last 4.
			return maskDigits(str,3,4,str.length()-7);
		}
	}

	
	/**
	 * mask 户名<br>
	 * 两个字的户名只保留最后一个字，三个字及以上的户名保留最后两个字，其余用*代替<br>
	 * @param Name 银行卡户名
	 * @return 遮盖后的户名，不匹配时返回原值
	 */

	public static String maskName(String Name) {
		if (Name == null){
			return "";
		}else{
			if(Name.length()==2){
				String reg1 = "([^x00-xff]{1})([^x00-xff]{1})";
				Pattern pt1 = Pattern.compile(reg1);
				Matcher m1 = pt1.matcher(Name);
				if(m1.matches()){
					Name= new StringBuffer().append("*").append(m1.group(2)).toString();
				}
			}else if(Name.length()>=3){
				// Greedy group 2 leaves exactly 2 characters in group 3. Example: a 4-character
				// name becomes "**" plus its last 2 characters.
				String reg1 = "([^x00-xff]{1})([^x00-xff]{0,})([^x00-xff]{2,})";
				Pattern pt1 = Pattern.compile(reg1);
				Matcher m1 = pt1.matcher(Name);
				if (m1.matches()) {
					Name = new StringBuffer().append(
							stars(m1.group(2).length()+1))
							.append(m1.group(3)).toString();
				}

			}
		}
		
		// Names that do not match are returned unchanged.
		return Name;
		
	}

	

	
}
