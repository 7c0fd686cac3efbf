/*
 * Background thread for the splash screen: it sleeps about one second, then starts MainActivity
 * and finishes the splash activity.
 */
package com.velsario.problems.diseases;

import android.content.Intent;

class SplashThread extends Thread {
   final Splashscreen splash;

   SplashThread(Splashscreen pSplash) {
      splash = pSplash;
   }

   // Waits briefly, then opens the main screen
   public void run() {
      sleepBlock: {
         try {
            try {
               // Every exit from the sleep leads to one launch: a normal wake-up continues below,
               // an interrupt breaks out of sleepBlock to the launch after it, and any other
               // throwable launches first and is then rethrown.
               sleep(1000L);
            } catch (InterruptedException e) {
               e.printStackTrace();
               break sleepBlock;
            }
         } catch (Throwable t) {
            try {
               Intent intent = new Intent(this.splash, MainActivity.class);
               this.splash.startActivity(intent);
               this.splash.finish();
            } catch (NullPointerException npe) {
               // A NullPointerException while launching is printed and the throwable is still
               // rethrown.
               npe.printStackTrace();
            }

            throw t;
         }

         try {
            Intent intent = new Intent(this.splash, MainActivity.class);
            this.splash.startActivity(intent);
            this.splash.finish();
            return;
         } catch (NullPointerException npe) {
            npe.printStackTrace();
            return;
         }
      }

      try {
         Intent intent = new Intent(this.splash, MainActivity.class);
         this.splash.startActivity(intent);
         this.splash.finish();
      } catch (NullPointerException npe) {
         npe.printStackTrace();
      }

   }
}
