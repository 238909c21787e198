/*
 * A BaseQuickAdapter that shows each UserInfo's name and loads its head image into ivUserHead. The
 * placeholder and error drawables are female for sex 0 and male for sex 1. addOnClickListener
 * registers taps on the head image as child-view clicks, so they reach the adapter's child-click
 * listener rather than the item-click listener.
 */
package com.dornenex.sinohealth.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.entity.UserInfo;

import unnamed.GlideManager;
import unnamed.ImageRequest;

public class UserHeadAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    public UserHeadAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, UserInfo userInfo) {
        helper.setText(R.id.tvName, userInfo.getUserName());
        // Only sex 0 and 1 start an image load; for any other value no request is made and the
        // image view keeps what it already shows.
        switch (userInfo.getSex()) {
            case 0:
                ImageRequest imageRequest = GlideManager.with(mContext).load(userInfo.getUserHeadImage());
                // Defaults are applied first, so the placeholder, error and cache settings that
                // follow are set on top of them.
                imageRequest.applyDefaults();
                imageRequest.placeholder(R.mipmap.family_img_avatar_female);
                imageRequest.error(R.mipmap.family_img_avatar_female);
                imageRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                imageRequest.into((ImageView) helper.getView(R.id.ivUserHead));
                break;
            case 1:
                ImageRequest imageRequest1 = GlideManager.with(mContext).load(userInfo.getUserHeadImage());
                imageRequest1.applyDefaults();
                imageRequest1.placeholder(R.mipmap.family_img_avatar_male);
                imageRequest1.error(R.mipmap.family_img_avatar_male);
                imageRequest1.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                imageRequest1.into((ImageView) helper.getView(R.id.ivUserHead));
                break;
        }
        // The child click is registered on every convert, not only when a load was started.
        helper.addOnClickListener(R.id.ivUserHead);
    }
}
