/*
 * Shows a three-button dialog that gets one image for a web page: take a photo into the app's
 * external "photo" folder, pick one through a content chooser, or cancel. The camera or chooser
 * result returns to onActivityResult. That method turns it into a one-item UpLoadImageDTO list for
 * ISelectResultCallBack.success, then dismisses the dialog. If the dialog is destroyed without
 * delivering a result, onDestroy reports a cancel to the callback, so every ending gives the
 * callback an answer.
 */
package com.jh.jhwebview.imgselect.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.imgselect.ImgSelectController;
import com.jh.jhwebview.imgselect.callback.ISelectResultCallBack;
import com.jh.jhwebview.imgselect.dto.ImgSelectFromWebDTO;
import com.jh.jhwebview.imgselect.dto.UpLoadImageDTO;
import com.jh.jhwebview.utils.GetImgPathUtil;
import com.jh.utils.TextUtil;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 网页选图：拍照或从相册选一张，结果（本地路径）交给 ISelectResultCallBack；取消时回传 cancle
 */
public class SelectImgDialogFragment extends DialogFragment implements View.OnClickListener {

    private ISelectResultCallBack callBack;
    /**
     * The selection type given with the request; the cancel report carries it.
     */
    private int type;
    /**
     * The file the camera is asked to write to. It is saved in the instance state and read back in
     * onCreate, so the path is still known if the fragment is recreated while the camera app runs.
     */
    private String photoPath;
    /**
     * Set just before success is called, so onDestroy does not also report a cancel.
     */
    private boolean delivered;

    public void setSelectFromWebDTO(ImgSelectFromWebDTO dto, int type) {
        this.type = type;
    }

    public void setSelectImgCallBack(ISelectResultCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_pic_dialog, container, false);
        view.findViewById(R.id.takePhoto).setOnClickListener(this);
        view.findViewById(R.id.openPhotos).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.takePhoto) {
            File dir = new File(getActivity().getExternalFilesDir(null), "photo");
            dir.mkdirs();
            // Named by the current milliseconds, so each photo gets a new file.
            photoPath = new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera gets a content URI for the file from TextUtil.getUriForFile, not a raw
            // path.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, TextUtil.getUriForFile(getActivity(), new File(photoPath)));
            startActivityForResult(intent, ImgSelectController.CHOOSE_CAPTURE);
        } else if (v.getId() == R.id.openPhotos) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, ImgSelectController.CHOOSE_GALLERY);
        } else {
            dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // path stays null when the activity is cancelled, when a capture left no file, when a
        // gallery result has no data, or when GetImgPathUtil.getPath returns null. In those cases
        // no success is sent, and onDestroy later reports the cancel.
        String path = null;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ImgSelectController.CHOOSE_CAPTURE && photoPath != null && new File(photoPath).exists()) {
                path = photoPath;
            } else if (requestCode == ImgSelectController.CHOOSE_GALLERY && data != null) {
                path = GetImgPathUtil.getPath(getActivity(), data.getData());
            }
        }
        if (path != null && callBack != null) {
            List<UpLoadImageDTO> list = new ArrayList<UpLoadImageDTO>();
            UpLoadImageDTO dto = new UpLoadImageDTO();
            dto.setLocalUrl(path);
            // Both URLs hold the local path; nothing is uploaded by this dialog.
            dto.setUploadUrl(path);
            list.add(dto);
            delivered = true;
            // The first argument is the request code, CHOOSE_CAPTURE or CHOOSE_GALLERY, which
            // tells the receiver how the image was obtained.
            callBack.success(requestCode, list, null);
        }
        // Dismisses in every case, whether or not a path was found.
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!delivered && callBack != null) {
            callBack.failed(type, ResultTypeEnum.cancle.getCode(), ResultTypeEnum.cancle.getMessage());
        }
    }
}
