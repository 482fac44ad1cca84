package com.vellanor.bitsense.tools.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pager over a fixed list of already-built views. The object for each page is the View itself, not
 * a key.
 */
public class MyPageAdapter extends PagerAdapter {
    //PagerAdapter는 4단계로 생성됨
    //1.adapter 클래스 생성(extends PagerAdapter)
    //2.뷰페이저에 쓸 화면 레이아웃 생성 view객체 생성 후 arraylist에 추가
    //3.arraylist를 매개변수로 받는 생성자 만들기
    //4.getCount() / isViewFromObject() / instantiateItem() / destroyItem() 메서드 오버라이딩


    private ArrayList<View> pageview1;

    public MyPageAdapter(ArrayList<View> pageview1) {
        this.pageview1 = pageview1;
    }

    @Override //position번째 페이지를 제거
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (pageview1.get(position) != null) {
            container.removeView(pageview1.get(position));
        }
    }

    @Override //position번째 페이지 초기화
    public Object instantiateItem(ViewGroup container, int position) {
        // The same View instance is added and returned. isViewFromObject relies on that to compare
        // by identity.
        container.addView(pageview1.get(position));
        return pageview1.get(position);
    }

    @Override //전체 페이지의 숫자
    public int getCount() {
        return pageview1.size();
    }

    @Override //instantiateItem()이 리턴한 객체가 현재 보여지는 뷰와 관련있는 객체인지 확인
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison holds only while instantiateItem returns the page view itself.
        return object==view;
    }
}
