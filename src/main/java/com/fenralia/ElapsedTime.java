/*
 * Turns the gap between two millisecond timestamps into text such as "1 days 1 hours 1 minutes 1
 * seconds ". The gap is split into units by repeated division and remainder. Units that come to
 * zero are left out, so a zero or negative gap gives "".
 */
package com.fenralia;

public class ElapsedTime {
	public String elapsedTime(long startTime, long endTime) {
		String auxRet = "";
		long aux = (endTime - startTime);

		long days = 0;
		long hours = 0;
		long minutes = 0;
		long seconds = 0;
		long milliseconds = 0;

		// For 90061001 ms, 86400000 gives 1 day, and the remainder of 3661001 then gives 1 hour, 1
		// minute and 1 second.
		if (aux >= 86400000) {
			days = aux / 86400000;
		}
		aux = aux % 86400000;
		if (aux >= 3600000) {
			hours = aux / 3600000;
		}
		aux = aux % 3600000;
		if (aux >= 60000) {
			minutes = aux / 60000;
		}
		aux = aux % 60000;
		if (aux >= 1000) {
			seconds = aux / 1000;
		}
		aux = aux % 1000;
		milliseconds = aux;

		if (days > 0) {
			auxRet = auxRet + days + " " + "days" + " ";
		}
		if (hours > 0) {
			auxRet = auxRet + hours + " " + "hours" + " ";
		}
		if (minutes > 0) {
			auxRet = auxRet + minutes + " " + "minutes" + " ";
		}
		if (seconds > 0) {
			auxRet = auxRet + seconds + " " + "seconds" + " ";
		}

		return auxRet;
	}
}
