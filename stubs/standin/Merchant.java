// The merchant that the payment stand-ins (PayGateway, the LianLian MobileSecurePayer) tell of each
// payment they took, as a real gateway notifies its merchant: the loan server stand-in
// (LoanServer.payOrder), wired where the stand-ins are started.
package standin;

public interface Merchant {
    /** The order, repayment or card check with this trade number is paid. */
    boolean payOrder(String tradeNo) throws Exception;
}
