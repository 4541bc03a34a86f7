/*
 * Holds one flat row of thirty fields, an int id, twenty-four Strings and five doubles, each
 * behind a plain getter and setter that store the value as given. Fields named for an invoice, the
 * account's address and one item sit side by side in the same object with no nesting or list, and
 * nothing here groups rows or checks that shared values agree across rows. Strings read null and
 * numbers read 0 until set.
 */
package ralvitro.net.model;

public class ZTransaksiTemp {

	private int id;
	private String salesDocType;
	private String salesDocTypeText;
	/**
	 * invoiceDate is a String, so its format is whatever the source supplies; nothing here parses
	 * or validates it.
	 */
	private String invoiceDate;
	private String itemProcessingType;
	private String invoice;
	/**
	 * account and accountKey are separate Strings; the class keeps no link between them, so each
	 * is set by the caller on its own.
	 */
	private String account;
	private String accountKey;
	private String additionalNameAccount;
	private String addressLine1Account;
	private String addressLine2Account;
	private String addressLine4Account;
	private String addressLine5Account;
	private String cityAccount;
	private String district;
	private String state;
	private String street;
	private String taxPostalCode;
	/**
	 * taxNumber is kept as text, so leading zeros or separators in the stored value stay exactly
	 * as given.
	 */
	private String taxNumber;
	private String customerInvoiceItem;
	/**
	 * customerInvoiceItem and customerInvoiceItemKey are independent Strings with no derived link
	 * between them.
	 */
	private String customerInvoiceItemKey;
	private String product;
	private String productText;
	private String customerTaxCode;
	/**
	 * invoiceQuantity is a String while the amounts below are doubles, so a caller that multiplies
	 * a quantity by a value must parse it first and handle text that is not a number.
	 */
	private String invoiceQuantity;
	/**
	 * Amounts are binary doubles, so a decimal such as 0.1 is held only approximately; for example
	 * 0.1 + 0.2 gives 0.30000000000000004, which matters when totals are compared for equality or
	 * printed without rounding.
	 */
	private double netValueWithFreight;
	private double discountCost;
	private double taxValue;
	/**
	 * grossAmount is stored, not computed; setting netValueWithFreight, discountCost or taxValue
	 * does not change it, so any relation between these values is kept by the caller.
	 */
	private double grossAmount;
	/**
	 * subtotal4 defaults to 0.0 like the other doubles, and since primitives cannot be null an
	 * unset amount cannot be told apart from a real zero.
	 */
	private double subtotal4;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSalesDocType() {
		return salesDocType;
	}

	public void setSalesDocType(String salesDocType) {
		this.salesDocType = salesDocType;
	}

	public String getSalesDocTypeText() {
		return salesDocTypeText;
	}

	public void setSalesDocTypeText(String salesDocTypeText) {
		this.salesDocTypeText = salesDocTypeText;
	}

	public String getInvoiceDate() {
		return invoiceDate;
	}

	public void setInvoiceDate(String invoiceDate) {
		this.invoiceDate = invoiceDate;
	}

	public String getItemProcessingType() {
		return itemProcessingType;
	}

	public void setItemProcessingType(String itemProcessingType) {
		this.itemProcessingType = itemProcessingType;
	}

	public String getInvoice() {
		return invoice;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccountKey() {
		return accountKey;
	}

	public void setAccountKey(String accountKey) {
		this.accountKey = accountKey;
	}

	public String getAdditionalNameAccount() {
		return additionalNameAccount;
	}

	public void setAdditionalNameAccount(String additionalNameAccount) {
		this.additionalNameAccount = additionalNameAccount;
	}

	public String getAddressLine1Account() {
		return addressLine1Account;
	}

	public void setAddressLine1Account(String addressLine1Account) {
		this.addressLine1Account = addressLine1Account;
	}

	public String getAddressLine2Account() {
		return addressLine2Account;
	}

	public void setAddressLine2Account(String addressLine2Account) {
		this.addressLine2Account = addressLine2Account;
	}

	public String getAddressLine4Account() {
		return addressLine4Account;
	}

	public void setAddressLine4Account(String addressLine4Account) {
		this.addressLine4Account = addressLine4Account;
	}

	public String getAddressLine5Account() {
		return addressLine5Account;
	}

	public void setAddressLine5Account(String addressLine5Account) {
		this.addressLine5Account = addressLine5Account;
	}

	public String getCityAccount() {
		return cityAccount;
	}

	public void setCityAccount(String cityAccount) {
		this.cityAccount = cityAccount;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getTaxPostalCode() {
		return taxPostalCode;
	}

	public void setTaxPostalCode(String taxPostalCode) {
		this.taxPostalCode = taxPostalCode;
	}

	public String getTaxNumber() {
		return taxNumber;
	}

	public void setTaxNumber(String taxNumber) {
		this.taxNumber = taxNumber;
	}

	public String getCustomerInvoiceItem() {
		return customerInvoiceItem;
	}

	public void setCustomerInvoiceItem(String customerInvoiceItem) {
		this.customerInvoiceItem = customerInvoiceItem;
	}

	public String getCustomerInvoiceItemKey() {
		return customerInvoiceItemKey;
	}

	public void setCustomerInvoiceItemKey(String customerInvoiceItemKey) {
		this.customerInvoiceItemKey = customerInvoiceItemKey;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getProductText() {
		return productText;
	}

	public void setProductText(String productText) {
		this.productText = productText;
	}

	public String getCustomerTaxCode() {
		return customerTaxCode;
	}

	public void setCustomerTaxCode(String customerTaxCode) {
		this.customerTaxCode = customerTaxCode;
	}

	public String getInvoiceQuantity() {
		return invoiceQuantity;
	}

	public void setInvoiceQuantity(String invoiceQuantity) {
		this.invoiceQuantity = invoiceQuantity;
	}

	public double getNetValueWithFreight() {
		return netValueWithFreight;
	}

	public void setNetValueWithFreight(double netValueWithFreight) {
		this.netValueWithFreight = netValueWithFreight;
	}

	public double getDiscountCost() {
		return discountCost;
	}

	public void setDiscountCost(double discountCost) {
		this.discountCost = discountCost;
	}

	public double getTaxValue() {
		return taxValue;
	}

	public void setTaxValue(double taxValue) {
		this.taxValue = taxValue;
	}

	public double getGrossAmount() {
		return grossAmount;
	}

	public void setGrossAmount(double grossAmount) {
		this.grossAmount = grossAmount;
	}

	public double getSubtotal4() {
		return subtotal4;
	}

	public void setSubtotal4(double subtotal4) {
		this.subtotal4 = subtotal4;
	}

}
