/*
 * Runs on a worker thread, waits 500 ms, then posts back to the submit button's own thread to make
 * it clickable again.
 */
package com.dallanex.quickpay.ui;

class ButtonReenableTask implements Runnable {
    final PayButtonListener owner;

    ButtonReenableTask(PayButtonListener owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            Thread.sleep(500);
            owner.owner.submitButton.post(new Runnable() { public void run() { owner.owner.submitButton.setClickable(true); } });
        } catch (InterruptedException e) {
            e.printStackTrace();
            // An interrupted sleep still re-enables the button, so the button is not left locked.
            owner.owner.submitButton.post(new Runnable() { public void run() { owner.owner.submitButton.setClickable(true); } });
        }
    }
}
