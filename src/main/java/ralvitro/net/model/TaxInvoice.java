/*
 * Holds one tax invoice: date, option and transaction codes, document references, seller IDTKU,
 * the buyer's identity, address and email, and its GoodService lines.
 */
package ralvitro.net.model;

import java.util.List;

public class TaxInvoice {
	private String taxInvoiceDate;
	private String taxInvoiceOpt;
	private String trxCode;
	private String addInfo;
	private String customDoc;
	private String refDesc;
	private String facilityStamp;
	private String sellerIDTKU;
	private String buyerTin;
	private String buyerDocument;
	private String buyerCountry;
	private String buyerDocumentNumber;
	private String buyerName;
	private String buyerAdress;
	private String buyerEmail;
	private String buyerIDTKU;
	private List<GoodService> goodServices;

}
