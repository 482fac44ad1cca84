/*
 * Robolectric tests cover the CoolBee tab's SecuX login and its rejection of QR codes. bee() reads
 * the BEE balance from the DCT coin account of the account held in the Setting singleton, which
 * openCoolBee() waits for. Alice's account already exists with 1000 BEE; carol has none, so her
 * first visit has to register the account. Each unpayable code is checked for its own alert title.
 */
package com.vellanor.bitsense.activities.coolbee;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.coolbee.secux.Setting;
import com.vellanor.bitsense.stub.StubServer;

import org.junit.Test;
import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;

public class CoolBeeMainFragmentTest extends CoolBeeTestSupport {

    private static BigDecimal bee() {
        return Setting.getInstance().mAccount.getCoinAccount("DCT").getBalance("BEE").mBalance;
    }

    @Test
    public void theTabLogsInTheSecuxAccountOfTheStoredEmailAndLoadsItsBalances() {
        signInAlice();
        openCoolBee();
        assertEquals("alice@example.com", Setting.getInstance().mAccount.mAccountName);
        assertEquals(new BigDecimal("1000"), bee());
    }

    @Test
    public void aFirstVisitRegistersTheAccountWithDctBeeAndLoadsIt() {
        signIn("carol", "ca201ca201ca201ca201ca201ca201ca201ca201", "carol@example.com");
        openCoolBee();
        // stripTrailingZeros is needed because BigDecimal.equals compares scale: a zero loaded as,
        // say, 0.00 only equals ZERO once it has been stripped.
        assertEquals(BigDecimal.ZERO, bee().stripTrailingZeros());
        assertEquals(0, StubServer.secuxBalance("carol@example.com", "BEE"));
    }

    @Test
    public void codesThatCannotBePaidEachSayWhy() {
        signInAlice();
        openCoolBee();
        String notPayment = app.getString(R.string.load_qrcode_fail);
        // Neither a plain URL nor JSON without a deviceIDhash is read as a payment, and both get
        // the same message. Each code that carries a hash is expected to fail at a different step:
        // the device, the store info or the coin type.
        assertEquals(notPayment, scanForAlert("https://example.com/menu"));
        assertEquals(notPayment, scanForAlert("{\"amount\":\"5\",\"coinType\":\"DCT:BEE\"}"));
        assertEquals("Unsupported device!", scanForAlert("{\"deviceIDhash\":\"0000000000000000000000000000000000000bad\"}"));
        assertEquals("Get store info. failed!", scanForAlert("{\"deviceIDhash\":\"5e1c0de0a11ce0000000000000000000000000d3\"}"));
        assertEquals("Unsupported Coin/Token Type!", scanForAlert("{\"deviceIDhash\":\"5e1c0de0a11ce0000000000000000000000000d2\"}"));
    }
}
