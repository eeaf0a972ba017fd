/*
 * Renders one row per export file, showing its creation time, file name, a type icon and action
 * buttons chosen from the item's status and whether it has a local copy. Clicks on the five
 * buttons are registered with the holder, so the adapter's item-child click listener receives
 * them. Which buttons are visible decides which actions a user can reach.
 */
package com.zaltetia.lengku.adapter;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.bean.DownloadItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DownloadAdapter extends BaseQuickAdapter<DownloadItem.DataItem, BaseViewHolder> {
    /**
     * One formatter is shared by all rows; createTime is passed to Date and so is read as
     * milliseconds since the epoch.
     */
    SimpleDateFormat strDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public DownloadAdapter(int layoutResId, List<DownloadItem.DataItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DownloadItem.DataItem dataItem) {
        baseViewHolder.setText(R.id.mtv_export_time, strDateFormat.format(new Date(dataItem.createTime)));
        baseViewHolder.setText(R.id.mtv_file_name, dataItem.fileName);
        baseViewHolder.addOnClickListener(R.id.mbtn_download)
                .addOnClickListener(R.id.mbtn_view)
                .addOnClickListener(R.id.mbtn_delete)
                .addOnClickListener(R.id.mbtn_share)
                .addOnClickListener(R.id.mbtn_generating);
        // Status 0 always gets the in-progress icon. Statuses 1 and 2 pick a PDF or Excel variant
        // by whether the name ends in ".pdf", checked case-sensitively, so "a.PDF" gets an Excel
        // icon. A status outside 0 to 2 sets no icon.
        if(dataItem.status == 0){
            baseViewHolder.setImageResource(R.id.siv_type, R.mipmap.ic_generating_in_progress);
        }else if(dataItem.status == 1){
            if(dataItem.localUri != null){
                if(dataItem.fileName.endsWith(".pdf")){
                    baseViewHolder.setImageResource(R.id.siv_type, R.mipmap.icon_pdf_downloaded);
                }else{
                    baseViewHolder.setImageResource(R.id.siv_type, R.mipmap.icon_excel_downloaded);
                }
            }else{
                if(dataItem.fileName.endsWith(".pdf")){
                    baseViewHolder.setImageResource(R.id.siv_type, R.mipmap.icon_pdf_can_download);
                }else{
                    baseViewHolder.setImageResource(R.id.siv_type, R.mipmap.icon_excel_can_download);
                }
            }
        }else if(dataItem.status == 2){
            if(dataItem.fileName.endsWith(".pdf")){
                baseViewHolder.setImageResource(R.id.siv_type, R.mipmap.icon_pdf_cant_download);
            }else{
                baseViewHolder.setImageResource(R.id.siv_type, R.mipmap.icon_excel_cant_download);
            }
        }

        // Worked case: status 1 with a null localUri shows download only, while status 1 with a
        // localUri shows view and share instead. Any other status hides all three.
        if(dataItem.status == 1 && dataItem.localUri == null){
            baseViewHolder.setVisible(R.id.mbtn_download, true);
        }else {
            baseViewHolder.setVisible(R.id.mbtn_download, false);
        }

        if(dataItem.status == 1 && dataItem.localUri != null){
            baseViewHolder.setVisible(R.id.mbtn_view, true);
            baseViewHolder.setVisible(R.id.mbtn_share, true);
        }else{
            baseViewHolder.setVisible(R.id.mbtn_view, false);
            baseViewHolder.setVisible(R.id.mbtn_share, false);
        }

        if(dataItem.status == 1){
            baseViewHolder.setVisible(R.id.mbtn_generating,false);
        }else{
            baseViewHolder.setVisible(R.id.mbtn_generating,true);
        }

        if(dataItem.status == 2){
            baseViewHolder.setText(R.id.mbtn_generating, "生成失败");
        }else{
            baseViewHolder.setText(R.id.mbtn_generating, "生成中");
        }



    }
}
