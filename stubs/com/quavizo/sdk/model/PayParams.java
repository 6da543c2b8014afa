/* Stand-in for the dongyouxi channel's SDK (com.quavizo.sdk), which is not served: only what the adapter calls. */
package com.quavizo.sdk.model;

/** An order as the channel's pay takes it. */
public class PayParams {
	public String username;
	public String token;
	public float amount;
	public String product_name;
	public String role_id;
	public String role_name;
	public int serverid;
	public String servername;
	public String out_trade_no;
	public String extendsinfo;
}
