/*
 * Declares an AppCompat activity with no members, so it adds no behaviour of its own.
 */
package com.dorverel.mygame;

import androidx.appcompat.app.AppCompatActivity;

public class AgreementActivity extends AppCompatActivity {
}
