/*
 * Builds and launches a plain-text send intent from the address, subject and body strings a web
 * page passed to JavascriptBridge.openEmailTemplate, turning each address string into an array
 * with the bridge's splitAddresses.
 */
package de.elmenex.messeapp.core.tools;

import android.content.Intent;
import android.util.Log;

import de.elmenex.messeapp.core.ActivityHolder;

class EmailTemplateTask implements Runnable {
    final JavascriptBridge bridge;
    final String to;
    final String cc;
    final String bcc;
    final String subject;
    final String body;

    EmailTemplateTask(JavascriptBridge bridge, String to, String cc, String bcc, String subject, String body) {
        this.bridge = bridge;
        this.to = to;
        this.cc = cc;
        this.bcc = bcc;
        this.subject = subject;
        this.body = body;
    }

    @Override
    public void run() {
        Log.d("JavascriptBridge", "openEmailTemplate(" + to + "," + cc + "," + bcc + "," + subject + "," + body + ")");
        Intent email = new Intent(Intent.ACTION_SEND);

        // These locals shadow the fields; an empty or null field still yields a one-element array
        // holding an empty string, so every address extra is set to an array.
        String[] to = bridge.splitAddresses(this.to);
        String[] cc = bridge.splitAddresses(this.cc);
        String[] bcc = bridge.splitAddresses(this.bcc);

        email.putExtra(Intent.EXTRA_EMAIL, to);
        email.putExtra(Intent.EXTRA_CC, cc);
        email.putExtra(Intent.EXTRA_BCC, bcc);
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, body);

        email.setType("text/plain");
        ActivityHolder.getCurrentActivity().startActivity(email);
    }
}
