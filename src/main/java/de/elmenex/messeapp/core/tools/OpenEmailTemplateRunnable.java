/*
 * Runnable posted by GreedyWebViewClient that opens the user's app chooser for sending a
 * plain-text email, filled in with recipients, subject and body, on the activity that is current
 * when it runs.
 */
package de.elmenex.messeapp.core.tools;

import android.content.Intent;
import android.util.Log;

import de.elmenex.messeapp.core.ActivityHolder;

class OpenEmailTemplateRunnable implements Runnable {

    final GreedyWebViewClient owner;
    final String to;
    final String cc;
    final String bcc;
    final String subject;
    final String body;
    
    OpenEmailTemplateRunnable(final GreedyWebViewClient owner, final String to, final String cc, final String bcc, final String subject, final String body) {
        this.owner = owner;
        this.to = to;
        this.cc = cc;
        this.bcc = bcc;
        this.subject = subject;
        this.body = body;
    }
    
    @Override
    public void run() {
		Log.d(GreedyWebViewClient.TAG, "openEmailTemplate(" + to + "," + cc + "," + bcc + "," + subject + "," + body + ")");
		
		final Intent intent = new Intent(Intent.ACTION_SEND);
		
		// Each address field goes through the owner's splitter, so an empty field becomes an array
		// holding one empty string rather than null.
		final String[] mailtos = owner.splitAddresses(to);
		final String[] ccs = owner.splitAddresses(cc);
		final String[] bccs = owner.splitAddresses(bcc);
		
		intent.putExtra(Intent.EXTRA_EMAIL, mailtos);
		intent.putExtra(Intent.EXTRA_CC, ccs);
		intent.putExtra(Intent.EXTRA_BCC, bccs);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);

		intent.setType("text/plain");
		
		ActivityHolder.getCurrentActivity().startActivity(intent);
	}

}
