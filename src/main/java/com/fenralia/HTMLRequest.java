/*
 * Fetches a billing enquiry page by POSTing a service number as a form, cuts labelled sections out
 * of the returned HTML, and caches them as two private files named after that number.
 * getBillingHistory calls getBasicDetails, which leaves the raw response in the shared field line,
 * then cleans each section and saves Billing- and Profile- files through write_file. The read
 * methods reopen those files by the same naming scheme, so they return empty strings until a fetch
 * has succeeded for that number. All file access goes through ctxt.
 */
package com.fenralia;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class HTMLRequest extends DashboardActivity 
{
	String name = "";
	String address = "";
	/**
	 * Holds the whole last response body; billinghist, name and address keep the last parsed
	 * results and are overwritten on each successful call.
	 */
	String line = "";
	String line1 = "";
	String billingdet = "";
	String billinghist = "";
	/**
	 * Defaults to this instance, so file calls work when it is the running activity; setContext
	 * swaps in another context.
	 */
	Context ctxt = this;
	
	public void setContext(Context c)
	{
		ctxt = c;
	}
	
	public void getBasicDetails(String divisionname,String url1)
	{
		try
		{
		// Construct data
		String data = URLEncoder.encode("uscno", "UTF-8") + "=" + URLEncoder.encode(divisionname, "UTF-8");
		// The caller's number is sent as uscno; every other form field is sent with a fixed zero
		// or empty value.
		data += "&" + URLEncoder.encode("circle", "UTF-8") + "=" + URLEncoder.encode("0", "UTF-8");
		data += "&" + URLEncoder.encode("ero", "UTF-8") + "=" + URLEncoder.encode("0", "UTF-8");
		data += "&" + URLEncoder.encode("eroHidden", "UTF-8") + "=" + URLEncoder.encode("", "UTF-8");
		data += "&" + URLEncoder.encode("msg", "UTF-8") + "=" + URLEncoder.encode("", "UTF-8");
		data += "&" + URLEncoder.encode("scno", "UTF-8") + "=" + URLEncoder.encode("", "UTF-8");
		
		// Send data
	    URL url = new URL(url1);
	    URLConnection conn = url.openConnection();
	    // Enabling output makes the connection send data as a request body, which HTTP sends as a
	    // POST.
	    conn.setDoOutput(true);
	    OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
	    wr.write(data);
	    wr.flush();
	    
	    InputStreamReader rd = new InputStreamReader(conn.getInputStream(),"UTF-8");
	    StringBuilder sb = new StringBuilder();
	    int bt ;
	    // Decodes the body as UTF-8 one char at a time and keeps it all in memory.
	    while ((bt = rd.read()) != -1) {
	        sb.append((char) bt);
	    }
	    rd.close();
	    wr.close();
	    // If any step throws, line keeps its previous value, so a later parse may read an older
	    // response.
	    line = sb.toString();  
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println(e);
		}
	}	
	
	public String getBillingHistory(String divisionname) 
	{ 
	    try
		{
			getBasicDetails(divisionname,"https://power-portal.example/OnlineBillEnquiryDetails.do");
			
			// Each section runs from its own label up to the next label; a missing label makes
			// indexOf return -1, substring throws, and the catch leaves billinghist unchanged and
			// writes no files.
			String arrears = line.substring(line.indexOf("Your arrears as on :"), line.indexOf("Current Month Bill :"));
			arrears = arrears.replace("</td>",",");
			arrears = arrears.replace("</tr>","");
			arrears = arrears.replace("<TR>","");
			arrears = arrears.replaceAll("<[^>]+>","");
			arrears = arrears.trim();
			arrears = arrears.replaceAll("\\s","");
			arrears = arrears.replace("&nbsp;","");
			String currBill = line.substring(line.indexOf("Current Month Bill :"), line.indexOf("Total Amount Payable :"));
			// For example "<td>Current Month Bill :</td><td>&nbsp;450</td>" becomes
			// "CurrentMonthBill:,450," once closing cells turn into commas, tags and whitespace
			// go, then &nbsp; goes.
			currBill = currBill.replace("</td>",",");
			currBill = currBill.replace("</tr>","");
			currBill = currBill.replace("<TR>","");
			currBill = currBill.replaceAll("<[^>]+>","");
			currBill = currBill.trim();
			currBill = currBill.replaceAll("\\s","");
			currBill = currBill.replace("&nbsp;","");
			String totalAmt = line.substring(line.indexOf("Total Amount Payable :"), line.indexOf("Payment Details :"));
			totalAmt = totalAmt.replace("</td>",",");
			totalAmt = totalAmt.replace("</tr>","");
			totalAmt = totalAmt.replace("<TR>","");
			totalAmt = totalAmt.replaceAll("<[^>]+>","");
			totalAmt = totalAmt.trim();
			totalAmt = totalAmt.replaceAll("\\s","");
			totalAmt = totalAmt.replace("&nbsp;","");
			String paymentdet = line.substring(line.indexOf("Payment Details :"), line.indexOf("Back"));
			paymentdet = paymentdet.replace("</td>",",");
			paymentdet = paymentdet.replace("</tr>","");
			paymentdet = paymentdet.replace("<TR>","");
			paymentdet = paymentdet.replaceAll("<[^>]+>","");
			paymentdet = paymentdet.trim();
			paymentdet = paymentdet.replaceAll("\\s","");
			paymentdet= paymentdet.replace("&nbsp;","");
		    
		    // Four sections, one per line; read_Billing_first picks from this file by line
		    // position.
		    billinghist=arrears.concat("\n").concat(currBill).concat("\n").concat(totalAmt).concat("\n").concat(paymentdet);
		    // The end label is searched only after "Consumer Name", so an earlier occurrence
		    // cannot give a backward range.
		    name = line.substring(line.indexOf("Consumer Name"), line.indexOf("Unique Service No.", line.indexOf("Consumer Name")));
			name = name.replaceAll("Consumer Name&nbsp;", "");
		    name = name.replaceAll("<[^>]+>","");
		    name = name.trim();
		    // Removes leftover "&nbsp" and then every semicolon, including any inside the name
		    // itself.
		    name = name.replace("&nbsp","");
		    name = name.replace(";","");
		    
		    address = line.substring(line.indexOf("Address&nbsp;"), line.indexOf("Your arrears as on", line.indexOf("Address&nbsp;")));
			address = address.replaceAll("<[^>]+>","");
			address = address.replaceAll("Address&nbsp;", "");
			address = address.replace("&nbsp;","");
			address = address.trim();
			address = address.replaceAll("\\s","");
			// Commas become spaces so the single comma in the profile file separates name from
			// address.
			address = address.replaceAll(",", " ");
		    
		    write_file("Billing-".concat(divisionname).concat(".csv"),billinghist);
		    write_file("Profile-".concat(divisionname).concat(".csv"),name.concat(",").concat(address));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return billinghist;
	}
	
	public void write_file(String filename,String contents)
	 {   
		 File directory = ctxt.getFilesDir();  
		 File file = new File(directory, filename);
		 FileOutputStream fos;  
         try 
         {
        	 // The old copy is deleted, then MODE_PRIVATE opens a fresh file readable only by this
        	 // app.
        	 file.delete();
        	 fos = ctxt.openFileOutput(filename, Context.MODE_PRIVATE);  
        	 OutputStreamWriter osw = new OutputStreamWriter(fos);
        	 osw.write(contents);
        	 osw.flush();
        	 osw.close();
         }
         catch (IOException e)
         {  
	             e.printStackTrace();  
		 }
	 }
	
	public String read_Profile(String divisionname)
	{
		 String myData = "";  
		 try 
		 {
			 String filename = "Profile-".concat(divisionname).concat(".csv");
			 FileInputStream fis = ctxt.openFileInput(filename);
			 InputStreamReader in = new InputStreamReader(fis);  
			 BufferedReader br = new BufferedReader(in);
	         String line;
			 while ((line = br.readLine()) != null) 
	         {
				 // Lines are joined with no separator; the profile is one line, so this yields
				 // "name,address".
				 myData = myData.concat(line);         
			 }  
			 br.close();
        }
        catch (Exception e) 
        { 
        	// A missing file or read error is printed and an empty string is returned.
        	System.out.println(e);
        }  
		return myData;
	}
	
	/**
	 * Returns line number myline counting from 1, e.g. 2 gives the current bill line; if the file
	 * is shorter, or myline is zero or less, the last line is returned.
	 */
	public String read_Billing_first(String divisionname,int myline)
	{
		String myData = "";  
		int i = 0;
		try 
		{
			String filename = "Billing-".concat(divisionname).concat(".csv");
			FileInputStream fis = ctxt.openFileInput(filename);
			InputStreamReader in = new InputStreamReader(fis);  
			BufferedReader br = new BufferedReader(in);
	        String line;
			while ((line = br.readLine()) != null) 
	        {
	        	myData = line;
				if(++i == myline)
					break;
			}  
			br.close();
	     }
		 catch (Exception e) 
		 { 
			 System.out.println(e);
		 }  
		 return myData;
	}
	
	public String read_Billing_hist(String divisionname)
	{
		 String myData = "";
		 try 
		 {
			 String filename = "Billing-".concat(divisionname).concat(".csv");
			 FileInputStream fis = ctxt.openFileInput(filename);
			 InputStreamReader in = new InputStreamReader(fis);  
			 BufferedReader br = new BufferedReader(in);
		     String line;
			 while ((line = br.readLine()) != null) 
		     {
		    	 // Each line is followed by "--", so four sections give "a--b--c--d--".
		    	 myData = myData.concat(line);
		    	 myData = myData.concat("--");
			 }  
			 br.close();
	     }
		 catch (Exception e) 
		 { 
			 System.out.println(e);
		 }  
		 return myData;
	}
}
