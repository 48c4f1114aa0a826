/*
 * Shows a screen whose recharge view opens a dialog for typing an amount. Once the amount passes
 * the checks, the screen launches the Bridetra pay center with a fresh order id and a fixed
 * exchange ratio. The pay center's JSON reply comes back in a callback, which shows a toast for
 * state codes 0 and -1. Destroying the activity releases the platform.
 */
package com.belvabex.dsyxz.bridetra;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.IDKSDKCallBack;
import com.bridetra.platform.ui.DKContainerActivity;
import com.bridetra.platform.ui.DKPaycenterActivity;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener{
	
    private ImageView mChangeAccountView;
    private ImageView mAccountPic;
	private ImageView mRecharge;

	private TextView mGoldAmountView;

	/**
	 * Holds the dialog built by showRechargeAlert so both of its buttons can dismiss it; each new
	 * call replaces the reference.
	 */
	private AlertDialog dlg;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		mChangeAccountView = findViewById(R.id.dk_changeaccount);
		mGoldAmountView = findViewById(R.id.dk_goldnum_text);
		mRecharge = findViewById(R.id.dk_recharge);
		
		// These views share onClick, which acts only on mRecharge, so clicks on the others have no
		// effect.
		mChangeAccountView.setOnClickListener(this);
		mGoldAmountView.setOnClickListener(this);
		mRecharge.setOnClickListener(this);
		
		mAccountPic = this.findViewById(R.id.dk_account_pic);
		mAccountPic.setOnClickListener(this);
		
	
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Compares by reference to tell which registered view was clicked.
		if(mRecharge == v)
		{
			showRechargeAlert();
		}
	}
	
	/**
	 * Function code 5001 asks the Bridetra container activity for its account screen.
	 */
	public Intent getAccountIntent()
	{
		Bundle bundle = new Bundle();
		bundle.putInt("function_code", 5001);
		Intent intent = new Intent(this,DKContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	
	/**
	 * Function code 2001 opens the Bridetra pay center; amount and ratio are passed as decimal
	 * strings, e.g. 50 becomes "50".
	 */
	private Intent getRechargeIntent(int amount, int exchangeRatio, String strGamebiName, String strOrderId, String strPayDesc)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("function_code", 2001);
		bundle.putString("cp_amount", String.valueOf(amount));
		bundle.putString("cp_exchange_ratio", String.valueOf(exchangeRatio));
		bundle.putString("cp_order_id", strOrderId);
		bundle.putString("cp_pay_desc", strPayDesc);
		bundle.putString("cp_gamebi_name", strGamebiName);
		Intent intent = new Intent(this,DKPaycenterActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	
	private void recharge(String strAmount)
	{
		java.util.UUID guid = java.util.UUID.randomUUID();
		String strOrderId = guid.toString();
		
		// Strips the hyphens from the 36-character UUID text, leaving 32 hex characters as the
		// order id; "".trim() is just the empty string.
		strOrderId = strOrderId.replace("-", "".trim());
		
		// The dialog allows at most five digits, so the value is at most 99999 and fits an int;
		// leading zeros drop, so "007" becomes 7, and empty input arrives as "0".
		int amount = Integer.valueOf(strAmount);
		// Sent to the pay center as the string "100".
		int exchangeRatio = 100;
		
		DkPlatform.invokeActivity(this, getRechargeIntent(amount,exchangeRatio,"\ufffd\ufffd\ufffd", strOrderId,"acv"),new IDKSDKCallBack() {
			
			@Override
			public void onResponse(String paramString) {
				Log.i(getClass().getName(), paramString);
				try {
					JSONObject jsonObject = new JSONObject(paramString);
					
					// getInt and getString throw if their key is missing, and the catch below then
					// swallows the reply without any toast.
					int mStateCode = jsonObject.getInt("state_code");
					String mMessage = jsonObject.getString("message");
					String mOrderId = "";
					
                    // isNull is true both for an absent key and for JSON null, and in either case
                    // the order id stays "".
                    if (!jsonObject.isNull("cp_order_id")) {
                    	mOrderId = jsonObject.getString("cp_order_id");
                    }
                    // Only codes 0 and -1 show a toast; any other code is only logged above.
                    if(mStateCode == 0)
            		{
            			Toast.makeText(MainActivity.this, "\ufffd\u02f3\ufffd\ufffd\u05b5\ufffd\ufffd\ufffd\ufffd,\ufffd\ufffd\u02b1\u04e6\u0225\ufffd\ufffd\u046f\ufffd\ufffd\ufffd\ufffd:"+mOrderId+"\ufffd\ufffd\u05f4\u032c\ufffd\ufffd", Toast.LENGTH_LONG).show();
            		}
            		else if(mStateCode == -1)
            		{
            			Toast.makeText(MainActivity.this, mMessage, Toast.LENGTH_LONG).show();
            		}
                    
					
				}
				catch (Exception e) {
					e.printStackTrace();
				}	
			}
		});
	}
	
    private void showRechargeAlert() 
    {
    	View DialogView = LayoutInflater.from(this).inflate(R.layout.chargedialog, null);
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(DialogView);
		dlg = builder.create();
		dlg.show();
    	
    	// Declared final so the confirm listener below can read it.
    	final EditText ed = DialogView.findViewById(R.id.dk_chargetype);
        Button btConfirm = DialogView.findViewById(R.id.dk_confirm);
		Button btCancel = DialogView.findViewById(R.id.dk_cancel);
		
	
		
		
	    	btConfirm.setOnClickListener(new View.OnClickListener() 
	    	{
				
				@Override
				public void onClick(View v) 
				{
					String chargeNum = ed.getText().toString();
                    // Empty input becomes "0", which passes isNumeric and goes on to recharge as
                    // amount 0.
                    if(chargeNum.equals("")){
                    	chargeNum = "0";
                    }
					if(isNumeric(chargeNum)){
					    // Six or more digits are rejected, e.g. "123456" is rejected and "99999"
					    // passes. The dialog stays open on any rejection so the user can retry.
					    if(chargeNum.length()>5){
						    Toast.makeText(MainActivity.this, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0237\ufffd\ufffd\ufffd", Toast.LENGTH_LONG).show();
					    } else{	
						    dlg.dismiss();
						    recharge(chargeNum);
					   }
				    }else{
					    Toast.makeText(MainActivity.this, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0237\ufffd\ufffd\ufffd", Toast.LENGTH_LONG).show();
					}
				}
			});
	    	
	    	
	    	
	    	btCancel.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) 
				{	
					dlg.dismiss();
				}
			});
    	
    }	
    

    
    /**
     * Releases the Bridetra platform when this activity is destroyed.
     */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	DkPlatform.destroy(this);
    }
    
    
    // true when every character of str is a digit
    public boolean isNumeric(String str){
    	boolean result = true;
    	 for(int i=0;i<str.length();i++){
    		 if(Character.isDigit(str.charAt(i))== false){
    			 result = false;
    			 break;
    		 }
    	
    	 }
    	return result;
    }


}
