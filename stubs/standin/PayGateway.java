// Stand-in for the payment gateway that the quickpay pages post to (.../wirelessbusi/commenurl):
// a JDK http server on a free port of 127.0.0.1 that answers each transaction code in the XML the
// pages' ResponseParser reads, from what it was sent. Its RSA key pair is its own: the pages get
// the public key as newestUmpSeq and encrypt card numbers with it.
// Billing: every payment and signing is answered unpaid unless a test's own call setPaid(true); a
// payment taken is reported to the merchant (LoanServer.payOrder).
package standin;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

public class PayGateway extends LocalServer {
    /** code, name and card type ("1" credit, "0" debit) of the banks the merchant takes */
    private static final String[][] BANKS = { { "B001", "工商银行", "1" }, { "B003", "中国银行", "1" },
            { "B006", "招商银行", "1" }, { "B020", "广发银行", "1" }, { "B001", "工商银行", "0" },
            { "B002", "农业银行", "0" }, { "B004", "建设银行", "0" }, { "B030", "邮储银行", "0" } };
    /** card number prefix (BIN), bank code, card type */
    private static final String[][] BINS = { { "622202", "B001", "0" }, { "622848", "B002", "0" },
            { "621700", "B004", "0" }, { "625965", "B006", "1" }, { "456351", "B003", "1" } };

    private final KeyPair keys;
    private final Map<String, String> orders = new ConcurrentHashMap<String, String>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    private final Map<String, String> regTraces = new ConcurrentHashMap<String, String>();
    private final Random random = new Random();
    private volatile boolean paid;
    private int agreements;
    /** Told the trade number of each payment taken. */
    public Merchant merchant;

    public PayGateway() throws Exception {
        super("/wirelessbusi/commenurl", "text/xml; charset=UTF-8");
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        keys = gen.generateKeyPair();
    }

    /** An order the merchant placed: its trade number and amount in cents. */
    public void order(String tradeNo, String amountCents) {
        orders.put(tradeNo, amountCents);
    }

    /**
     * A debit the merchant asks for without the pages (a recharge the card holder confirmed by SMS
     * code at the merchant); the answer tells whether it was taken: only when set paid.
     */
    public boolean debit(String tradeNo, String amountCents) {
        order(tradeNo, amountCents);
        return paid;
    }

    /** Billing: whether payments and signings go through. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** The SMS code last sent to this phone, as the user would read it. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    String answer(String path, Map<String, String> req) throws Exception {
        Map<String, String> res = new LinkedHashMap<String, String>();
        res.put("retCode", "0000");
        res.put("retMsg", "成功");
        res.put("rpid", req.get("rpid"));
        StringBuilder lists = new StringBuilder();
        String funCode = req.get("funCode");
        if ("104001".equals(funCode) || "104009".equals(funCode)) {
            String tradeNo = req.get("tradeNo");
            if ("104001".equals(funCode) && !orders.containsKey(tradeNo))
                return fail(res, "00040001", "订单不存在");
            res.put("terminalId", req.get("terminalId") != null ? req.get("terminalId") : "100000" + (100000 + random.nextInt(900000)));
            res.put("merId", req.get("merchantId"));
            res.put("merName", "示例商户");
            res.put("sessionId", "S" + req.get("rpid"));
            res.put("modeCode", "104001".equals(funCode) ? "01" : "02");
            if (tradeNo != null) {
                res.put("orderId", tradeNo);
                res.put("amount", orders.get(tradeNo));
                res.put("goodsName", "账户充值");
                res.put("goodsDesc", "账户充值订单" + tradeNo);
                res.put("orderDate", new SimpleDateFormat("yyyyMMdd").format(new Date()));
            }
            res.put("newestUmpSeq", hex(keys.getPublic().getEncoded()));
            res.put("newestUmpVer", "2");
            String[] bin = bin(req.get("cardNo"));
            if (bin != null) {
                res.put("binBankId", bin[1]);
                res.put("bankName", bankName(bin[1]));
            }
            lists.append(gateList("creditGateList", "1")).append(gateList("debitGateList", "0"));
        } else if ("100009".equals(funCode)) {
            String[] bin = bin(decrypt(req.get("secretCardId")));
            if (bin == null)
                return fail(res, "00100009", "暂不支持该银行卡");
            res.put("binBankId", bin[1]);
            res.put("cardType", bin[2]);
            res.put("bankName", bankName(bin[1]));
        } else if ("104002".equals(funCode) || "104007".equals(funCode)) {
            if (bin(decrypt(req.get("cardId"))) == null)
                return fail(res, "00100009", "暂不支持该银行卡");
            String code = String.valueOf(1000 + random.nextInt(9000));
            smsCodes.put(req.get("mediaId"), code);
            if ("104007".equals(funCode)) {
                String trace = "R" + System.nanoTime();
                regTraces.put(req.get("mediaId"), trace);
                res.put("regTrace", trace);
            }
        } else if ("104004".equals(funCode) || "104008".equals(funCode)) {
            String phone = req.get("phone");
            if (bin(decrypt(req.get("cardNo"))) == null)
                return fail(res, "00100009", "暂不支持该银行卡");
            if (phone == null || !req.get("smsCode").equals(smsCodes.get(phone)))
                return fail(res, "00060002", "短信验证码错误");
            if ("104004".equals(funCode) && !orders.containsKey(req.get("tradeNo")))
                return fail(res, "00040001", "订单不存在");
            if ("104008".equals(funCode) && !String.valueOf(req.get("regTrace")).equals(regTraces.get(phone)))
                return fail(res, "00060003", "签约流水不符");
            if (!paid)
                return fail(res, "00200014", "104004".equals(funCode) ? "支付未完成，订单未支付" : "签约未完成");
            smsCodes.remove(phone);
            if ("104004".equals(funCode) && merchant != null)
                merchant.payOrder(req.get("tradeNo"));
            res.put("retMsg", "104004".equals(funCode) ? "支付成功" : "签约成功");
            synchronized (this) {
                res.put("ubAgreementId", "UA" + (++agreements));
            }
        } else if ("900001".equals(funCode)) {
            if (req.containsKey("P400001_protocol"))
                res.put("P400001_protocol", "ExamplePay用户服务协议_n一、用户在使用快捷支付前应仔细阅读本协议。_n二、用户应使用本人银行卡并妥善保管短信验证码。");
            if (req.containsKey("P400001_notify_default"))
                res.put("P400001_notify_default", "本服务由U付与#merName#联合提供");
        } else {
            return fail(res, "00000001", "不支持的交易");
        }
        return xml(res, lists.toString());
    }

    private String fail(Map<String, String> res, String code, String msg) {
        res.put("retCode", code);
        res.put("retMsg", msg);
        return xml(res, "");
    }

    private static String xml(Map<String, String> res, String inner) {
        StringBuilder sb = new StringBuilder("<response>");
        for (Map.Entry<String, String> e : res.entrySet())
            if (e.getValue() != null)
                sb.append('<').append(e.getKey()).append('>').append(escape(e.getValue())).append("</").append(e.getKey()).append('>');
        return sb.append(inner).append("</response>").toString();
    }

    private static String gateList(String name, String type) {
        StringBuilder sb = new StringBuilder("<" + name + ">");
        for (String[] bank : BANKS)
            if (bank[2].equals(type))
                sb.append("<gateInfo><binBankId>").append(bank[0]).append("</binBankId><gateId>").append(bank[0])
                        .append(type).append("</gateId><bankName>").append(bank[1]).append("</bankName></gateInfo>");
        return sb.append("</" + name + ">").toString();
    }

    private static String bankName(String code) {
        for (String[] bank : BANKS)
            if (bank[0].equals(code))
                return bank[1];
        return code;
    }

    private static String[] bin(String cardNo) {
        if (cardNo != null)
            for (String[] bin : BINS)
                if (cardNo.startsWith(bin[0]))
                    return bin;
        return null;
    }

    private String decrypt(String hex) {
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++)
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(cipher.doFinal(data), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes)
            sb.append(String.format("%02X", b));
        return sb.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
