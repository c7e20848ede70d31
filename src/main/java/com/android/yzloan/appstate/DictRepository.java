/*
 * Holds static lookup data for the loan forms. This covers fixed code/name tables for occupations,
 * housing types and loan statuses, plus dictionary entries, banks and areas parsed from three
 * asset files. load must run before the dictionary, bank and area lookups, which return null while
 * their data is unset; getDictMap calls load on first use. Each lookup scans its whole map or list
 * in a linear pass.
 */
package com.android.yzloan.appstate;

import android.content.Context;
import android.text.TextUtils;

import com.android.yzloan.util.AppUtils;
import com.android.yzloan.yzloan.model.AreaParser;
import com.android.yzloan.yzloan.model.DataRecord;
import com.android.yzloan.yzloan.model.DictItem;
import com.android.yzloan.yzloan.model.RecordMapParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import qualalio.android.b89.util.ChannelUtils;

public class DictRepository {
	public static String[] loanTerms = new String[]{"7天","14天","21天","28天","60天","90天"};
	/**
	 * Each row in the tables below pairs a code at index 0 with its name at index 1, which is the
	 * column order lookup relies on.
	 */
	private static String[][] occupations = new String[][] {
		new String[]{"00090007","工薪族"},
		new String[]{"00090001","自营业主"},
		new String[]{"00090006","学生"},
	};
	private static String[][] housingTypes = new String[][] {
		new String[]{"00200006", "自置无按揭"},
		new String[]{"00200004", "自置有按揭"},
		new String[]{"00200001", "商住两用"},
		new String[]{"00200005", "租用"},
		new String[]{"00200002", "与父母共住"},
		new String[]{"00200003", "集体宿舍"},
		new String[]{"00200007", "其他"},
	};
	private static String[][] loanStatuses = new String[][] {
		new String[]{"08000001", "未到期"},
		new String[]{"08000002", "已结清"},
		new String[]{"08000003", "已逾期"},
		new String[]{"08000004", "利息结清"},
		new String[]{"08000005", "部分本金"},
		new String[]{"08000006", "部分利息"},
		new String[]{"08000007", "部分罚息"},
		new String[]{"08000008", "无效"},
		new String[]{"08000009", "通过"},
		new String[]{"08000010", "待确认"},
	};
	
	/**
	 * Keys are Integer and values are DataRecord, as the lookups cast them. Iteration follows
	 * HashMap order, not the order of the asset file.
	 */
	private static HashMap dictMap;
	private static HashMap bankMap;
	public static List areaList;
	
	// Maps a value from one column of a code/name table to another; unknown values are returned unchanged
	public static String lookup(String[][] map,String code,int codeIndex,int nameIndex) {
		// Example: lookup(occupations, "00090006", 0, 1) matches the third row and returns its
		// name. An unmatched value is returned as given, and a null value matches no row and comes
		// back as an empty string.
		for(int i=0;i<map.length;i++) {
			if(map[i][codeIndex].equals(code)) {
				return map[i][nameIndex];
			}
		}
		if(code == null) {
			code = "";
		}
		
		return code;
	}
	
	/**
	 * Collects every dictionary record whose dataType equals type and skips records that have no
	 * type. It returns null before load has run and an empty list when nothing matches.
	 */
	public static ArrayList findDictsByType(String type) {
		ArrayList docItemList = null;
		if(dictMap == null) {
			return null;
		}
		docItemList = new ArrayList();
		Iterator it = dictMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pair = (Map.Entry) it.next();
			Integer key = (Integer)pair.getKey();
			
			DataRecord record = (DataRecord)pair.getValue();
			if(TextUtils.isEmpty(record.dataType)) {
				continue;
			}
			if(type.equals(record.dataType)) {
				docItemList.add(record);
			}
		}
		return docItemList;
	} 
	
	/**
	 * Each entry is matched through findBankByName against the record's dateText. An unmatched
	 * entry adds a null, so the result has one element per input, in the same order.
	 */
	public static ArrayList findBanksByCodes(String[] bankCodes) {
		ArrayList bankList = new ArrayList();
		if(bankMap == null) {
			return null;
		}
		
		if(bankCodes == null) {
			return null;
		}
		
		for(String bankCode : bankCodes) {
			DataRecord bank = findBankByName(bankCode);
			bankList.add(bank);
		}
		
		return bankList;
	} 
	
	/**
	 * Passes each of the three asset texts through AppUtils.stripBom before parsing. A repeat call
	 * reparses and replaces all three static collections.
	 */
	public static void load(Context context) {
		dictMap = RecordMapParser.parse(AppUtils.stripBom(ChannelUtils.readAll(ChannelUtils.openAsset(context, "Dict_json.txt"))));
		bankMap = RecordMapParser.parse(AppUtils.stripBom(ChannelUtils.readAll(ChannelUtils.openAsset(context, "bank_json2.txt"))));
		areaList = AreaParser.parse(AppUtils.stripBom(ChannelUtils.readAll(ChannelUtils.openAsset(context, "bank_area.txt"))));
	}
	
	/**
	 * Returns the first record whose dataCode equals code, or null if nothing is loaded or nothing
	 * matches. Once a record with a code is reached, code must not be null.
	 */
	public static DataRecord findDictByCode(String code) {
		if(dictMap == null) {
			return null;
		}
		Iterator it = dictMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pair = (Map.Entry) it.next();
			Integer key = (Integer)pair.getKey();
			
			DataRecord record = (DataRecord)pair.getValue();
			if(TextUtils.isEmpty(record.dataCode)) {
				continue;
			}
			if(code.equals(record.dataCode)) {
				return record;
			}
		}
		return null;
	}
	
	/**
	 * The first call loads all three assets, not only the dictionary.
	 */
	public static Object getDictMap(Context context) {
		if(dictMap == null) {
			load(context);
		}
		
		return dictMap;
	}
	
	public static DataRecord findBankByCode(String code) {
		if(bankMap == null) {
			return null;
		}
		Iterator it = bankMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pair = (Map.Entry) it.next();
			Integer key = (Integer)pair.getKey();
			
			DataRecord record = (DataRecord)pair.getValue();
			if(TextUtils.isEmpty(record.dataCode)) {
				continue;
			}
			if(code.equals(record.dataCode)) {
				return record;
			}
		}
		return null;
	}
	
	public static boolean hasMobile(Context context) {
		String mobile = UserPrefs.getMobile(context);
		return !TextUtils.isEmpty(mobile);
	}
	
	/**
	 * Compares name with dateText, which is the field findBanksByCodes matches its inputs against.
	 */
	public static DataRecord findBankByName(String name) {
		if(bankMap == null) {
			return null;
		}
		Iterator it = bankMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pair = (Map.Entry) it.next();
			Integer key = (Integer)pair.getKey();
			
			DataRecord record = (DataRecord)pair.getValue();
			if(TextUtils.isEmpty(record.dateText)) {
				continue;
			}
			if(name.equals(record.dateText)) {
				return record;
			}
		}
		return null;
	}
	
	/**
	 * A miss returns a new, empty DataRecord rather than null. A null code or an unloaded bank map
	 * still returns null.
	 */
	public static DataRecord findBankOrEmpty(String code) {
		DataRecord bank = new DataRecord();
		if(bankMap == null || code == null) {
			return null;
		}
		Iterator it = bankMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pair = (Map.Entry) it.next();
			Integer key = (Integer)pair.getKey();
			
			DataRecord record = (DataRecord)pair.getValue();
			if(TextUtils.isEmpty(record.dataCode)) {
				continue;
			}
			if(code.equals(record.dataCode)) {
				return record;
			}
		}
		return bank;
	}
	
	/**
	 * Returns the areas whose fatherId equals parentCode, in list order. It returns null for an
	 * empty parent code or before load, and an empty list when nothing matches.
	 */
	public static ArrayList findAreasByParent(String parentCode) {
		if(areaList == null || TextUtils.isEmpty(parentCode)) {
			return null;
		}
		int listLen = areaList.size();
		
		ArrayList list = new ArrayList();
		for(int i=0;i<listLen;i++) {
			DictItem item = (DictItem)areaList.get(i);
			
			if(parentCode.equals(item.fatherId)) {
				list.add(item);
			}
		}
		return list;
	}
	
	public static String occupationNameByCode(String code) {
		return lookup(occupations, code, 0, 1);
	} 
	
	public static String occupationCodeByName(String name) {
		return lookup(occupations, name, 1, 0);
	}
	
	public static String housingNameByCode(String code) {
		return lookup(housingTypes, code, 0, 1);
	}
	
	public static String housingCodeByName(String name) {
		return lookup(housingTypes, name, 1, 0);
	}
	
	public static String loanStatusName(String code) {
		return lookup(loanStatuses, code, 0, 1);
	}
}
