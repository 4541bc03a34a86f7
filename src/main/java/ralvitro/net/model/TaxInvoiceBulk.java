/*
 * Groups several TaxInvoice records under one tin value.
 */
package ralvitro.net.model;

import java.util.List;

public class TaxInvoiceBulk {
	private String tin;
	private List<TaxInvoice> taxInvoices;

}
