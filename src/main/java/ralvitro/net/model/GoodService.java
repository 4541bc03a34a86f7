/*
 * Holds one item line of a tax invoice: identity, unit price, quantity, discount, tax bases, rates
 * and tax amounts.
 */
package ralvitro.net.model;

public class GoodService {
	private String opt;
	private String code;
	private String name;
	private String unit;
	private double price;
	private int qty;
	private double totalDiscount;
	private double taxBase;
	private double otherTaxBase;
	private double vatRate;
	private double vat;
	private double stlgRate;
	private double stlg;

}
