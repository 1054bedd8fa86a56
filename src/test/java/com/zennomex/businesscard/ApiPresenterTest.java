package com.zennomex.businesscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import host.Phone;
import host.Standin;

/** Business card recognition through the recognition service (its stand-in): token, then the card's words. */
@RunWith(RobolectricTestRunner.class)
public class ApiPresenterTest {

    @Test
    public void readsACardWithTheServiceToken() {
        Standin.pointAppAtServer();
        Phone phone = new Phone();
        List<String> heard = new ArrayList<>();
        BaiduToken[] token = new BaiduToken[1];
        BusinessCardInfo[] card = new BusinessCardInfo[1];
        ApiPresenter presenter = new ApiPresenter(new IBaiduBridge() {
            @Override
            public void onBaiduToken(boolean success, BaiduToken baiduToken) {
                heard.add("token " + success);
                token[0] = baiduToken;
            }

            @Override
            public void onBusinessCardResult(boolean success, BusinessCardInfo info, String error) {
                heard.add("card " + success + " " + error);
                card[0] = info;
            }
        });
        presenter.getBaiduToken();
        phone.settle();
        presenter.recognizeBusinessCard(token[0].getAccessToken(), "https://www.company.example/docs/card.png");
        phone.settle();
        assertEquals("Li Si", card[0].getWordsResult().getName().get(0));
        assertEquals("13800000002", card[0].getWordsResult().getMobile().get(0));

        // a picture that is no card, and a token the service never gave
        presenter.recognizeBusinessCard(token[0].getAccessToken(), "https://www.company.example/docs/office.png");
        phone.settle();
        presenter.recognizeBusinessCard("24.forged", "https://www.company.example/docs/card.png");
        phone.settle();
        assertEquals("[token true, card true , card false 282102:target detect error,"
                + " card false 110:Access token invalid or no longer valid]", heard.toString());
    }
}
