package com.teltevia.pfhonge;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

import tv.ouya.console.api.CancelIgnoringOuyaResponseListener;
import tv.ouya.console.api.OuyaController;
import tv.ouya.console.api.OuyaFacade;
import tv.ouya.console.api.OuyaResponseListener;
import tv.ouya.console.api.Product;
import tv.ouya.console.api.Purchasable;
import tv.ouya.console.api.PurchaseResult;
import tv.ouya.console.api.Receipt;

public class MainActivity extends Activity {
    private static final String LOG_TAG = "FTTMainActivity";
   
    //Your OUYA developer id.
    public static final String DEVELOPER_ID = "YOUR_DEVELOPER_ID";
    
    public static boolean AIactive = false;
    
    //Constant of the product identifier
    public static final String ENTITLEMENT_ID = "pfhonge_2player_mode";
    
    public static final String ENTITLEMENT_ID2 = "pfhonge_score_mode";
    
    protected static int originalPlays = 0;
    
    protected static int scorePlays = 0;
    
    //Number of players in the selected game mode.
    protected static int numOfPlayers;
    
    //Player number of the controller that last pressed the O button on the menu.
    static int controlNumStart = 0;
    
    //Set once the activity has started; if it is not set when the activity stops, the activity finishes.
    static boolean startComplete = false;
    
    static int startCompleteCounter = 0;
    
    //Whether the activity is switching to another screen of the game rather than exiting.
    static boolean switchActStayInGame = false;
   
    static Intent mainact;
    
    //Yes - 2 Player version is for sale; No - 2 Player version is not for sale and can be accessed.
    protected static boolean showBuyButton = true;
    
    //Whether the score mode has been unlocked.
    protected static boolean showTradButtons = false;
    
    //Yes - score mode is for sale; No - score mode is not for sale and can be accessed.
    protected static boolean showBuyTradButton = true;
    
    //Whether the 2 player mode has been unlocked.
    protected static boolean show2PlayerButton = false;
    
    //Stores whether the DPAD up or down button was pressed last.
    protected static boolean dpadup = false;
    
    //Screen dimensions and the borders inset from them.
    public static float topTV = 0;
	public static float bottomTV = 0;
	public static float leftTV = 0;
	public static float rightTV = 0;
	public static int heightTV = 0;
	public static int widthTV = 0;
	
	private static byte[] applicationKey;
	
    // This is the local public key for the IAP developer
    private static PublicKey mPublicKey;

    // Order ids of outstanding purchase requests mapped to their product identifiers.
    private static final Map<String, String> mOutstandingPurchaseRequests = new HashMap<String, String>();
    
    //Determines which purchase button was pressed on the main menu.
    static int thePurchaseID = 0;

    //Determines which item on the main menu was selected.
    protected static int menuSelection = 1;

    //Set while a purchase is in progress so that stopping the activity does not pause the DrawMain.
    protected static boolean buyPause = false;

    // The request code that is passed when we launch the purchase authenticator
    private static final int PURCHASE_AUTHENTICATION_ACTIVITY_ID = 1;

    // The identifier used to store product data inside a instance state bundle
    private static final String PRODUCTS_INSTANCE_STATE_KEY = "Products";

    // The list of products that you're making available for purchase.
    public static final List<Purchasable> PRODUCT_IDENTIFIER_LIST = Arrays.asList(
            new Purchasable(ENTITLEMENT_ID), new Purchasable(ENTITLEMENT_ID2));

    String suspendedPurchaseId;

    // List of available products that is fetched at startup
    private List<Product> mProductList;

    // List of receipts that the user has purchased
    private List<Receipt> mReceiptList;

    private ReceiptListener m_RListen = new ReceiptListener();
    
    private PurchaseListener m_PListen = null;
    
    //The OUYA facade
    static OuyaFacade ouyaFacade;
    
    static String locale;
    
    MediaPlayer mp;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // make sure the start control button cannot be triggered yet on the menu until complete start has been achieved.
        startCompleteCounter = 0;
        
        //Object used to hold information about the screen.
        DisplayMetrics metrics = new DisplayMetrics();
        
		//Call up the screen metrics.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
		//Applies the screen metrics to the TV boundaries.
		topTV = metrics.heightPixels / 10;
		bottomTV = metrics.heightPixels * .9f;
		leftTV = metrics.widthPixels / 10;
		rightTV = metrics.widthPixels * .9f;
		heightTV = metrics.heightPixels;
		widthTV = metrics.widthPixels;
        // Load the key:
        try {
        	InputStream inputStream = getResources().openRawResource(R.raw.key);
            applicationKey = new byte[inputStream.available()];
            inputStream.read(applicationKey);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        // Build the developer info into the meta-data
        Bundle developerInfo = new Bundle();
        developerInfo.putString("tv.ouya.developer_id",DEVELOPER_ID);
        developerInfo.putByteArray("tv.ouya.developer_public_key",applicationKey);

        // Set up the RSA key factory with the key specification
        X509EncodedKeySpec mKeySpec = new X509EncodedKeySpec(applicationKey);
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            mPublicKey = keyFactory.generatePublic(mKeySpec);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to create encryption key", e);
        }
        // Initialise the OUYA Facade
        ouyaFacade = OuyaFacade.getInstance();
        if (!ouyaFacade.isInitialized()) {
	        try {
	        	ouyaFacade.init(this,developerInfo);
	        } catch (Exception e)
	        {
	        	super.onDestroy();
				this.finish();
				System.runFinalization();
	        }
        }
        
        // get entitlements
        OuyaFacade.getInstance().requestReceipts(this,new ReceiptListener());

        buyPause = false;
        OuyaController.init(this);

        mp = MediaPlayer.create(this, R.raw.pfhongetheme);
	    mp.start();
	    
    	if (savedInstanceState != null && savedInstanceState.containsKey(PRODUCTS_INSTANCE_STATE_KEY)) {
            Parcelable[] productsAsParcelable = savedInstanceState.getParcelableArray(PRODUCTS_INSTANCE_STATE_KEY);
            mProductList = new ArrayList<Product>(productsAsParcelable.length);
            for (Parcelable p : productsAsParcelable) {
                mProductList.add((Product) p);
            }
        }
        
        mainact = new Intent(this,MainActivity.class);
        
        OuyaController.showCursor(false);
        
        if (ouyaFacade.getGameData("2play") == null)
        	ouyaFacade.putGameData("2play", "0");
        if (ouyaFacade.getGameData("scoreplay") == null)
        	ouyaFacade.putGameData("scoreplay", "0");
        originalPlays = Integer.parseInt(ouyaFacade.getGameData("2play"));
        if (originalPlays < 0)
        {
        	ouyaFacade.putGameData("2play", "14");
        	originalPlays = 14;
        }
        scorePlays = Integer.parseInt(ouyaFacade.getGameData("scoreplay"));
        if (scorePlays < 0)
        {
        	ouyaFacade.putGameData("scoreplay", "14");
        	scorePlays = 14;
        }
        
        if (ouyaFacade.getGameData("2Player") != null && ouyaFacade.getGameData("2Player").equals("xueP"))
        {
        	show2PlayerButton = true;
        	showBuyButton = false;
        }
        
        if (ouyaFacade.getGameData("Score") != null && ouyaFacade.getGameData("Score").equals("cirO"))
        {
        	showTradButtons = true;
        	showBuyTradButton = false;
        }

        //Store the language of the default locale.
        locale = Locale.getDefault().getLanguage();
        
        // Fetch the product list unless it was restored from the saved state
        if (mProductList == null) {
            requestProducts();
        }
        
        try {
        	setContentView(new DrawMain(this));
        } catch (Exception e)
        {
        	super.onDestroy();
			this.finish();
			System.runFinalization();
        }
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent evt) 
    {
    	switchActStayInGame = false;
    	    	
        switch (keyCode) {

        case OuyaController.BUTTON_O:
        	controlNumStart = OuyaController.getPlayerNumByDeviceId(evt.getDeviceId());
        	
        	runOkeyDown();
        	break;
        	
        case OuyaController.BUTTON_U:
		    if (showBuyButton)
		    {
			    buyPause = true;
			    
				thePurchaseID = 1;
	        	suspendedPurchaseId = ENTITLEMENT_ID;
	        	restartInterruptedPurchase();
		    }
            break;
            
        case OuyaController.BUTTON_Y:
		    if (showBuyTradButton)
		    {
			    buyPause = true;
			    
				thePurchaseID = 2;
	        	suspendedPurchaseId = ENTITLEMENT_ID2;
	        	restartInterruptedPurchase();
		    }
            break;
            
        case OuyaController.BUTTON_DPAD_UP:
        	dpadup = true;
        	menuSelection--;
            break;
            
        case OuyaController.BUTTON_DPAD_DOWN:
        	dpadup = false;
            menuSelection++;
            break;
            
        //Home and menu buttons exit the game.
        case KeyEvent.KEYCODE_HOME:
        case OuyaController.BUTTON_MENU:
        	super.onDestroy();
			this.finish();
			DrawMain.pause();
			System.runFinalization();
        	break;
            
        default:
            break;
        }

        return true;
    }
    
    protected void runOkeyDown()
    {
		//Until a mode has been bought, only a limited number of free plays is allowed; after that the purchase is started.
		if (menuSelection == 1)
		{
	        if (showBuyButton == false)
			{
	        	numOfPlayers = 1;
	        	AIactive = true;
	        	DrawMain.pause();
	        	switchActStayInGame = true;
				startActivity(new Intent(this,GameField.class));
			}
	        if ((originalPlays < 15) && (showBuyButton == true))
	        {
	        	originalPlays++;
	
	        	ouyaFacade.putGameData("2play",(originalPlays+""));
	        	
	        	numOfPlayers = 1;
	        	AIactive = true;
	        	DrawMain.pause();
	        	switchActStayInGame = true;
				startActivity(new Intent(this,GameField.class));
	        }
	        else if (showBuyButton == true)
	        {
	        	buyPause = true;
			    
				thePurchaseID = 1;
	        	suspendedPurchaseId = ENTITLEMENT_ID;
	        	restartInterruptedPurchase();
	        }
		}
		if (menuSelection == 2)
		{
	        if (showBuyButton == false)
			{
	        	numOfPlayers = 2;
	        	AIactive = false;
	        	DrawMain.pause();
	        	switchActStayInGame = true;
				startActivity(new Intent(this,GameField.class));
			}
	        if ((originalPlays < 15) && (showBuyButton == true))
	        {
	        	originalPlays++;

	        	ouyaFacade.putGameData("2play",(originalPlays+""));
	        	
	        	numOfPlayers = 2;
	        	AIactive = false;
	        	DrawMain.pause();
	        	switchActStayInGame = true;
				startActivity(new Intent(this,GameField.class));
	        }
	        else if (showBuyButton == true)
	        {
	        	buyPause = true;
			    
				thePurchaseID = 1;
	        	suspendedPurchaseId = ENTITLEMENT_ID;
	        	restartInterruptedPurchase();
	        }
		}
		if (menuSelection == 3)
		{
	        if (showBuyTradButton == false)
			{
	        	numOfPlayers = 1;
	        	AIactive = true;
	        	DrawMain.pause();
	        	switchActStayInGame = true;
				startActivity(new Intent(this,TraditionalField.class));
			}
	        if ((scorePlays < 10) && (showBuyTradButton == true))
	        {
	        	scorePlays++;
	
	        	ouyaFacade.putGameData("scoreplay",(scorePlays+""));
	        	
	        	numOfPlayers = 1;
	        	AIactive = true;
	        	DrawMain.pause();
	        	switchActStayInGame = true;
				startActivity(new Intent(this,TraditionalField.class));
	        }
	        else if (showBuyTradButton == true)
	        {
	        	buyPause = true;
			    
				thePurchaseID = 2;
	        	suspendedPurchaseId = ENTITLEMENT_ID2;
	        	restartInterruptedPurchase();
	        }
		}
		if (menuSelection == 4)
		{
	        if (showBuyTradButton == false)
			{
	        	numOfPlayers = 2;
	        	AIactive = false;
	        	DrawMain.pause();
	        	switchActStayInGame = true;
				startActivity(new Intent(this,TraditionalField.class));
			}
	        if ((scorePlays < 10) && (showBuyTradButton == true))
	        {
	        	scorePlays++;

	        	ouyaFacade.putGameData("scoreplay",(scorePlays+""));
	        	
	        	numOfPlayers = 2;
	        	AIactive = false;
	        	DrawMain.pause();
	        	switchActStayInGame = true;
				startActivity(new Intent(this,TraditionalField.class));
	        }
	        else if (showBuyTradButton == true)
	        {
	        	buyPause = true;
			    
				thePurchaseID = 2;
	        	suspendedPurchaseId = ENTITLEMENT_ID2;
	        	restartInterruptedPurchase();
	        }
		}
		if (menuSelection == 5)
		{
			DrawMain.pause();
			switchActStayInGame = true;
			startActivity(new Intent(this,Credits.class));
		}
		if (menuSelection == 8)
		{
			DrawMain.pause();
			switchActStayInGame = true;
			startActivity(new Intent(this,other.class));
		}
		if (menuSelection == 6)
		{
			DrawMain.pause();
			switchActStayInGame = true;
			startActivity(new Intent(this,Instructions.class));
		}
		if (menuSelection == 7)
		{
			DrawMain.pause();
			switchActStayInGame = true;
			startActivity(new Intent(this,TradInstructions.class));
		}
        if (menuSelection == 9)
		{
			super.onDestroy();
			switchActStayInGame = false;
			this.finish();
			DrawMain.pause();
			System.runFinalization();
		}

    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(LOG_TAG, "Processing activity result");

        // Results the facade does not handle itself are dispatched on the request code
        // when the called activity returned OK.
        if (!ouyaFacade.processActivityResult(requestCode, resultCode, data)
                && resultCode == RESULT_OK) {
            switch (requestCode) {
            case PURCHASE_AUTHENTICATION_ACTIVITY_ID:
                // The purchase authentication activity returned successfully,
                // so try the purchase again.
                restartInterruptedPurchase();
                break;
            default:
                break;
            }
        }
    }

    private void restartInterruptedPurchase() {
        if ((suspendedPurchaseId != null)) {
            // We have a purchase that couldn't be completed previously, find the
            // product that relates to that purchase and repeat it
            try {
                for (Product thisProduct : mProductList) {
                    if (suspendedPurchaseId.equals(thisProduct.getIdentifier())) {
                        requestPurchase(thisProduct);
                        break;
                    }
                }
            } catch (Exception ex) {
                Log.e(LOG_TAG, "Error during purchase request", ex);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mProductList != null) {
            outState.putParcelableArray(PRODUCTS_INSTANCE_STATE_KEY, 
                    mProductList.toArray(new Product[mProductList.size()]));
        }
    }

  @Override
  protected void onResume()
  {
	  super.onResume();
	  DrawMain.resume();
	  switchActStayInGame = true;
	  startCompleteCounter = 0;
	  startComplete = true;
  }
  

    
  @Override
  protected void onStop()
  {
	  super.onStop();
	  mp.stop();
	  if (buyPause == false)
	  {
		  DrawMain.pause();
	  }
	  if (startComplete == false)
	  {
		finish();
	  }
  }
  
  
  
  @Override
  protected void onRestart()
  {
	  super.onRestart();
	  finish();
	  System.runFinalization();
  }
  
  
  
  @Override
  protected void onStart()
  {
	  super.onStart();
	  DrawMain.resume();
	  if (DrawMain.running == false)
	  {
		  startActivity(mainact);
		  DrawMain.running = true;
		  DrawMain.mainmenuloop.start();
	  }
	  switchActStayInGame = true;
	  startCompleteCounter = 0;
	  startComplete = true;
  }
  
  @Override
  protected void onPause()
  {
	  super.onPause();
  }
  
  @Override
  protected void onDestroy()
  {
	  super.onDestroy();
	  mp.release();
	  finish();
	  
	  if (switchActStayInGame == false)
	  {
		  System.runFinalization();
	  }
  }

    private synchronized void requestProducts() {
        Log.d(LOG_TAG, "Requesting products");
        ouyaFacade.requestProductList(this, PRODUCT_IDENTIFIER_LIST,
                new CancelIgnoringOuyaResponseListener<List<Product>>() {
                    @Override
                    public void onSuccess(List<Product> productList) {
                        mProductList = productList;
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage, Bundle bundle) {
                        String toastMessage = "Could not fetch product information (error " 
                            + errorCode + ": " + errorMessage + ")";
                        Toast.makeText(MainActivity.this, toastMessage, Toast.LENGTH_LONG).show();
                    }
                });
    }
    
    public void requestPurchase(Product product) 
            throws GeneralSecurityException, UnsupportedEncodingException, JSONException {
        Purchasable purchasable = new Purchasable(product.getIdentifier());

        // Keep track of outstanding purchase requests
        synchronized (mOutstandingPurchaseRequests) {
            mOutstandingPurchaseRequests.put(purchasable.getOrderId(), product.getIdentifier());
        }
        
        ouyaFacade.requestPurchase(this, purchasable,new PurchaseListener(product));
    }
    



    private class ReceiptListener implements OuyaResponseListener<Collection<Receipt>>
    {
    	public void onCancel()
    	{
    		
    	}
    	
    	@Override
    	public void onFailure(int ec, String error, Bundle arg2) {
            Log.w(LOG_TAG, "Request Receipts error (code " + ec + ": " + error + ")");
    	}

    	@Override
    	public void onSuccess(Collection<Receipt> receipt) {

    		mReceiptList = new ArrayList<Receipt>(receipt);

    		boolean intwoplay = false;
    		boolean inscoreplay = false;
    		
    		//Unlock every mode that has a receipt and remember it in the game data.
	    		for (Receipt testReceipt : mReceiptList)
	    		{
		    		if (testReceipt.getIdentifier().equals(ENTITLEMENT_ID))
	    			{
		    			show2PlayerButton = true;
		    			showBuyButton = false;
		    			ouyaFacade.putGameData("2Player", "xueP");
		    			intwoplay = true;
	    			}
		    		if (testReceipt.getIdentifier().equals(ENTITLEMENT_ID2))
	    			{
		    			showTradButtons = true;
		    			showBuyTradButton = false;
		    			ouyaFacade.putGameData("Score", "cirO");
		    			inscoreplay = true;
	    			}
	    		}
    		if (intwoplay == false)
    		{
    			ouyaFacade.putGameData("2Player", "none");
    			show2PlayerButton = false;
        		showBuyButton = true;
    		}
    		if (inscoreplay == false)
    		{
    			ouyaFacade.putGameData("Score", "none");
    			showTradButtons = false;
        		showBuyTradButton = true;
    		}
    	}
    	
    }

    // This is the class that will handle the response from the purchase process
    // it is instantiated once for each outstanding purchase request
    private class PurchaseListener implements OuyaResponseListener<PurchaseResult> {
        // This object represents the product that this purchase was for
        private Product mProduct;

        PurchaseListener(Product product) {
            mProduct = product;
        }

        // This method will be executed when the purchase completes successfully
        public void onSuccess(PurchaseResult result) {
        	
        	if (thePurchaseID == 1)
        	{
    			show2PlayerButton = true;
    			showBuyButton = false;
        	}
        	if (thePurchaseID == 2)
        	{
    			showTradButtons = true;
    			showBuyTradButton = false;
        	}

        	thePurchaseID = 0;
        	buyPause = false;
        }
        
        // The purchase encountered an error
        public void onFailure(int errorCode, String errorMessage, Bundle optionalOuyaErrorBundle) {
        	if (thePurchaseID == 1)
        	{
    			show2PlayerButton = false;
    			showBuyButton = true;
        	}
        	if (thePurchaseID == 2)
        	{
    			showTradButtons = false;
    			showBuyTradButton = true;
        	}
        	thePurchaseID = 0;
        	buyPause = false;
        	
        }
        
        // The purchase was cancelled
        public void onCancel() {
        	if (thePurchaseID == 1)
        	{
    			show2PlayerButton = false;
    			showBuyButton = true;
        	}
        	if (thePurchaseID == 2)
        	{
    			showTradButtons = false;
    			showBuyTradButton = true;
        	}
        	thePurchaseID = 0;
        	buyPause = false;
        }
    }


}
