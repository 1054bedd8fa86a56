package com.zennomex.businesscard;

import static org.junit.Assert.assertEquals;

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
        List<Object> heard = new ArrayList<>();
        ApiPresenter presenter = new ApiPresenter(new IBaiduBridge() {
            @Override
            public void onBaiduToken(boolean success, BaiduToken baiduToken) {
                heard.add(baiduToken);
            }

            @Override
            public void onBusinessCardResult(boolean success, BusinessCardInfo info, String error) {
                heard.add(success ? info : error);
            }
        });
        presenter.getBaiduToken();
        phone.settle();
        String token = ((BaiduToken) heard.get(0)).getAccessToken();
        presenter.recognizeBusinessCard(token, "https://www.company.example/docs/card.png");
        phone.settle();
        BusinessCardInfo.WordsResult words = ((BusinessCardInfo) heard.get(1)).getWordsResult();
        assertEquals("Li Si", words.getName().get(0));
        assertEquals("13800000002", words.getMobile().get(0));
        // a picture that is no card, and a token the service never gave
        presenter.recognizeBusinessCard(token, "https://www.company.example/docs/office.png");
        phone.settle();
        presenter.recognizeBusinessCard("24.forged", "https://www.company.example/docs/card.png");
        phone.settle();
        assertEquals("[282102:target detect error, 110:Access token invalid or no longer valid]", heard.subList(2, 4).toString());
    }
}
