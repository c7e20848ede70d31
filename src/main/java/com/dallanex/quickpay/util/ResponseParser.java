/*
 * Turns an XML reply into a flat map, then into response beans. parseXml stores each top-level
 * element that has one non-empty text child as name to text. It also collects credit and debit
 * gate lists as GateInfoList entries typed "1" and "0" under "bankLists", and history entries
 * under "hisBankList". toQueryResponse and toBindResponse then copy known keys out of that map.
 * parseXml returns null when no document is parsed or when walking it throws, so callers must
 * check the result before passing it on.
 */
package com.dallanex.quickpay.util;

import com.dallanex.quickpay.model.BankInfo;
import com.dallanex.quickpay.model.GateInfoList;
import com.dallanex.quickpay.model.HistoryBank;
import com.dallanex.quickpay.model.QueryResponse;
import com.dallanex.quickpay.model.response.BindResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 返回报文解析类，将返回数据存入bean
 */
public class ResponseParser {

	public static Map<String, Object> parseXml(String result) {
		Map<String, Object> MyMap = null;
		// Removing line breaks, tabs and the whitespace between tags drops the indentation text
		// nodes, so a leaf element ends up with exactly one child. Spaces inside values are kept,
		// e.g. "China Bank" stays "China Bank".
		String encode_text = result.replace("\n", "");
		encode_text = encode_text.replace("\t", "");
		encode_text = encode_text.replaceAll(">\\s+<", "><");
		encode_text = encode_text.replace("\r", "");
		Document doc = XmlUtil.parseDocument(encode_text);
		if (doc != null) {
			Node root = doc.getDocumentElement();
			NodeList nodeList = root.getChildNodes();
			Map<String, Object> map = new HashMap<String, Object>();
			try {
				ArrayList<GateInfoList> dataList = new ArrayList<GateInfoList>();
				// Only direct children of the root are examined; nested elements are reached only
				// through the three list names below.
				for (int i = 0; i < nodeList.getLength(); i++) {
					Node node = nodeList.item(i);
					if (node.hasChildNodes()) {
						// 如果节点有一个孩子，那么将节点名为key，节点值为value的放入map中
						if (node.getChildNodes().getLength() == 1) {
							String value = node.getFirstChild().getNodeValue();
							if ((value != null)
									&& (!"".equals(value.toString()))) {
								// Empty values are not stored, so the key is absent rather than
								// "". A list element whose single child is itself an element has a
								// null node value per DOM, so it is skipped here and recorded only
								// by the branches below.
								map.put(node.getNodeName(), value);
							}
						}

						// 如果节点名为“creditGateList”，则表明这个节点内的数据是信用卡的银行列表信息
						if (node.getNodeName().equals("creditGateList")) {
							GateInfoList e = parseGateList(node);
							e.setType("1"); // 设置类型为1
							dataList.add(e);
						}
						// 如果节点名为debitGateList，则表面这个节点内的数据是借记卡的银行列表信息
						if (node.getNodeName().equals("debitGateList")) {
							GateInfoList e = parseGateList(node);
							e.setType("0");
							dataList.add(e);
						}
						// 如果节点名为retList，代表这个节点内的数据是历史银行列表信息
						if (node.getNodeName().equals("retList")) {
							NodeList cl = node.getChildNodes();
							ArrayList<HistoryBank> bankL = new ArrayList<HistoryBank>();
							for (int m = 0; m < cl.getLength(); m++) {
								Node chd = cl.item(m);
								if (chd.getNodeName().equals("retInfo")) {
									HistoryBank bn = new HistoryBank();
									NodeList c2 = chd.getChildNodes();
									for (int k = 0; k < c2.getLength(); k++) {
										Node c22 = c2.item(k);

										if (c22.getNodeName()
												.equals("binBankId")) {
											// An empty field element has no first child, so this
											// call throws. The catch below then makes the whole
											// parse return null.
											bn.setBinBankId(c22.getFirstChild()
													.getNodeValue());
										}
										if (c22.getNodeName().equals(
												"binBankName")) {
											bn.setBinBankName(c22
													.getFirstChild()
													.getNodeValue());
										}
										if (c22.getNodeName().equals(
												"bankAccType")) {
											bn.setBankAccType(c22
													.getFirstChild()
													.getNodeValue());
										}
										if (c22.getNodeName().equals(
												"bankAccountLast")) {
											bn.setBankAccountLast(c22
													.getFirstChild()
													.getNodeValue());
										}
										if (c22.getNodeName().equals(
												"bankMobileId")) {
											bn.setBankMobileId(c22
													.getFirstChild()
													.getNodeValue());
										}
										if (c22.getNodeName().equals(
												"pProductId")) {
											bn.setPProductId(c22
													.getFirstChild()
													.getNodeValue());
										}
										if (c22.getNodeName().equals(
												"pAgreementId")) {
											bn.setPAgreementId(c22
													.getFirstChild()
													.getNodeValue());
										}

									}
									bankL.add(bn);
								}
							}
							// Added only when a retList element exists, whereas bankLists is
							// always put, possibly as an empty list.
							map.put("hisBankList", bankL);
						}
					}
				}
				map.put("bankLists", dataList);
				// Assigned only after the whole walk succeeds, so any exception leaves the result
				// null.
				MyMap = map;
			} catch (Exception e) {
				e.printStackTrace();
				StubHelper.returnZeroBoth("HttpDataRecUtil", "解析返回数据出现异常");
			}
		}
		return MyMap;
	}

	/**
	 * Builds one GateInfoList from the gateInfo children of a list node and ignores other child
	 * names. Each gateInfo yields one BankInfo even when none of its three fields appear.
	 */
	private static GateInfoList parseGateList(Node node) {
		NodeList cl = node.getChildNodes();
		GateInfoList info = new GateInfoList();
		ArrayList<BankInfo> ll = new ArrayList<BankInfo>();
		info.setGateList(ll);
		for (int i = 0; i < cl.getLength(); i++) {
			Node chd = cl.item(i);
			if (chd.getNodeName().equals("gateInfo")) {
				NodeList c2 = chd.getChildNodes();
				BankInfo bn = new BankInfo();
				for (int k = 0; k < c2.getLength(); k++) {
					Node c22 = c2.item(k);
					// c is null for an empty element, which is stored as "".
					Node c = c22.getFirstChild();
					if (c22.getNodeName().equals("binBankId")) {
						bn.setBinBankId(c == null ? "" : c.getNodeValue());
					}
					if (c22.getNodeName().equals("gateId")) {
						if (c == null) {
							bn.setGateId("");
						} else {
							bn.setGateId(c.getNodeValue());
						}
					}
					if (c22.getNodeName().equals("bankName")) {
						bn.setBankName(c == null ? "" : c.getNodeValue());
					}
				}
				ll.add(bn);
			}
		}
		return info;
	}

	/**
	 * 初始查询返回值成QueryResponse类
	 * 
	 * @param map
	 *            查询接口返回值map
	 */
	public static QueryResponse toQueryResponse(Map<String, Object> map) {
		// map must not be null, and parseXml can return null. Every key is optional, and a missing
		// key leaves that bean field unset.
		QueryResponse qp = new QueryResponse();
		if (map.get("retCode") != null) {
			qp.setRetCode(map.get("retCode").toString());
		}
		if (map.get("retMsg") != null) {
			qp.setRetMsg(map.get("retMsg").toString());
		}
		if (map.get("rpid") != null) {
			qp.setRpid(map.get("rpid").toString());
		}
		if (map.get("terminalId") != null) {
			qp.setTerminalId(map.get("terminalId").toString());
		}
		if (map.get("binBankId") != null) {
			qp.setBinBankId(map.get("binBankId").toString());
		}
		if (map.get("bankName") != null) {
			qp.setBankName(map.get("bankName").toString());
		}
		if (map.get("newestUmpVer") != null) {
			qp.setNewestUmpVer(map.get("newestUmpVer").toString());
		}
		if (map.get("newestUmpSeq") != null) {
			qp.setNewestUmpSeq(map.get("newestUmpSeq").toString());
		}
		if (map.get("newestUpopSeq") != null) {
			qp.setNewestUpopSeq(map.get("newestUpopSeq").toString());
		}
		if (map.get("newestUpopVer") != null) {
			qp.setNewestUpopVer(map.get("newestUpopVer").toString());
		}
		if (map.get("merId") != null) {
			qp.setMerId(map.get("merId").toString());
		}
		if (map.get("orderId") != null) {
			qp.setOrderId(map.get("orderId").toString());
		}
		if (map.get("amount") != null) {
			qp.setAmount(map.get("amount").toString());
		}
		if (map.get("merName") != null) {
			qp.setMerName(map.get("merName").toString());
		}
		if (map.get("goodsName") != null) {
			qp.setGoodsName(map.get("goodsName").toString());
		}
		if (map.get("orderDate") != null) {
			qp.setOrderDate(map.get("orderDate").toString());
		}
		if (map.get("goodsDesc") != null) {
			qp.setGoodsDesc(map.get("goodsDesc").toString());
		}
		if (map.get("sessionId") != null) {
			qp.setSessionId(map.get("sessionId").toString());
		}
		if (map.get("modeCode") != null) {
			qp.setModeCode(map.get("modeCode").toString());
		}
		// Maps from parseXml always carry this key. The unchecked casts rely on parseXml having
		// put ArrayLists under both list keys.
		if (map.get("bankLists") != null) {
			@SuppressWarnings("unchecked")
			ArrayList<GateInfoList> gateInfos = (ArrayList<GateInfoList>) map
					.get("bankLists");
			qp.setBankLists(gateInfos);
		}
		if (map.get("hisBankList") != null) {
			@SuppressWarnings("unchecked")
			ArrayList<HistoryBank> hisbanks = (ArrayList<HistoryBank>) map
					.get("hisBankList");
			qp.setHisBankList(hisbanks);
		}
		return qp;
	}

	/**
	 * 将xml报文转换成对象
	 * 
	 * @param map
	 *            请求返回map
	 */
	public static BindResponse toBindResponse(Map<String, Object> map) {
		BindResponse response = new BindResponse();
		// retCode and rpid must be present, or toString throws.
		response.setRetCode(map.get("retCode").toString());
		if (map.get("retMsg") != null) {
			response.setRetMsg(map.get("retMsg").toString());
		}
		response.setRpid(map.get("rpid").toString());
		// The cast to String holds for maps built by parseXml, whose text values are Strings.
		if (map.containsKey("ubAgreementId")) {
			response.setUbAgreementId((String) map.get("ubAgreementId"));
		}
		return response;
	}
}
