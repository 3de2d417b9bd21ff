/*
 * Shows a horizontal row of sticker packs. Picking a pack opens an IconStickerFragment over the
 * editor container, listing that pack's sticker names. The pack at position 0 through 11 is looked
 * up in BorderTable.borderTable under "sticker1" through "sticker12". The host must fill
 * stickerNames, and set editorCallback and listener, before the view is created: the adapter and
 * each opened icon fragment take them from these fields. The exit button reports to
 * StickerListener.
 */
package app.editor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import scrapbook.border.data.BorderTable;
import app.editor.adapter.IconAdapter;
import app.editor.adapter.StickerAdapter;

import androidx.fragment.app.FragmentTransaction;

import com.cyvefen.cut_paste_photo_background_eraser.R;

import java.util.ArrayList;
import java.util.List;

public class StickerFragment extends BaseFragment
        implements View.OnClickListener, StickerAdapter.StickerSelectedListener {

  public RecyclerView stickerList;
  public StickerAdapter adapter;
  public StickerListener listener;
  /**
   * The same list object is handed to StickerAdapter in onViewCreated, so its contents must be in
   * place by then.
   */
  public ArrayList<String> stickerNames = new ArrayList<>();
  public ImageView exitButton;

  /**
   * Not called here; it is passed on as iconListener to each IconStickerFragment, so a chosen
   * sticker is reported straight to the editor.
   */
  public IconAdapter.IconSelectedListener editorCallback;

  public Handler handler;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.free_fragment_sticker, container, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onClick(View v) {
    handler = new Handler();
    switch (v.getId()) {
      case R.id.btn_exit_sticker:
        exitButton.setImageResource(R.drawable.ic_save_press);
        // Only the icon reset is delayed; onStickerExit below is called right away, without
        // waiting for the 100 ms.
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            exitButton.setImageResource(R.drawable.ic_save);
          }
        }, 100);
        if (listener != null) {
          listener.onStickerExit();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onViewCreated(View v, Bundle savedInstanceState) {
    // Called here so that stickerList and exitButton exist before the layout manager and adapter
    // are attached.
    initViews();

    stickerList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
    adapter = new StickerAdapter(requireActivity(), stickerNames);
    // Pack taps come back to this fragment through onStickerSelected.
    adapter.listener = this;
    stickerList.setAdapter(adapter);
  }

  @Override
  public void onStickerSelected(int position) {
    // With itemPos at 0, each case copies the whole pack into a fresh list, so the icon fragment
    // gets its own list rather than the table's. For example, position 2 gives case 3 and copies
    // every entry under "sticker3".
    int itemPos = 0;
    ArrayList<String> stickers = new ArrayList<>();
    switch (position + 1) {
      case 1:
        List<String> sticker1 = BorderTable.borderTable.get("sticker1");
        for (int i = itemPos; i < sticker1.size(); i++) {
          stickers.add(sticker1.get(i));
        }
        break;
      case 2:
        List<String> sticker2 = BorderTable.borderTable.get("sticker2");
        for (int i = itemPos; i < sticker2.size(); i++) {
          stickers.add(sticker2.get(i));
        }
        break;
      case 3:
        List<String> sticker3 = BorderTable.borderTable.get("sticker3");
        for (int i = itemPos; i < sticker3.size(); i++) {
          stickers.add(sticker3.get(i));
        }
        break;
      case 4:
        List<String> sticker4 = BorderTable.borderTable.get("sticker4");
        for (int i = itemPos; i < sticker4.size(); i++) {
          stickers.add(sticker4.get(i));
        }
        break;
      case 5:
        List<String> sticker5 = BorderTable.borderTable.get("sticker5");
        for (int i = itemPos; i < sticker5.size(); i++) {
          stickers.add(sticker5.get(i));
        }
        break;
      case 6:
        List<String> sticker6 = BorderTable.borderTable.get("sticker6");
        for (int i = itemPos; i < sticker6.size(); i++) {
          stickers.add(sticker6.get(i));
        }
        break;
      case 7:
        List<String> sticker7 = BorderTable.borderTable.get("sticker7");
        for (int i = itemPos; i < sticker7.size(); i++) {
          stickers.add(sticker7.get(i));
        }
        break;
      case 8:
        List<String> sticker8 = BorderTable.borderTable.get("sticker8");
        for (int i = itemPos; i < sticker8.size(); i++) {
          stickers.add(sticker8.get(i));
        }
        break;
      case 9:
        List<String> sticker9 = BorderTable.borderTable.get("sticker9");
        for (int i = itemPos; i < sticker9.size(); i++) {
          stickers.add(sticker9.get(i));
        }
        break;
      case 10:
        List<String> sticker10 = BorderTable.borderTable.get("sticker10");
        for (int i = itemPos; i < sticker10.size(); i++) {
          stickers.add(sticker10.get(i));
        }
        break;
      case 11:
        List<String> sticker11 = BorderTable.borderTable.get("sticker11");
        for (int i = itemPos; i < sticker11.size(); i++) {
          stickers.add(sticker11.get(i));
        }
        break;
      case 12:
        List<String> sticker12 = BorderTable.borderTable.get("sticker12");
        for (int i = itemPos; i < sticker12.size(); i++) {
          stickers.add(sticker12.get(i));
        }
        break;
      // A position outside 0–11 leaves stickers empty, and an icon fragment is still opened, with
      // no items.
      default:
        break;
    }

    // Show the stickers of the chosen pack
    FragmentTransaction transaction = requireFragmentManager()
            .beginTransaction()
            .setCustomAnimations(R.anim.free_menu_up, R.anim.free_menu_down, R.anim.free_menu_pop_enter, R.anim.free_menu_pop_exit);
    // A new fragment is added on top of the editor container, not swapped in, and put on the back
    // stack, so Back removes it and returns to the pack list.
    IconStickerFragment fragment = new IconStickerFragment();
    fragment.iconListener = editorCallback;
    fragment.icons = stickers;
    // The icon fragment gets its data through the public fields set above, not through a Bundle.
    fragment.setArguments(null);
    transaction.add(R.id.content_main_free, fragment);
    transaction.addToBackStack("IconStickerFragment");
    transaction.commit();
  }

  @Override
  public void initViews() {
    stickerList = findView(R.id.recycler_sticker);
    exitButton = findView(R.id.btn_exit_sticker);
    exitButton.setOnClickListener(this);
  }

  @Override
  public void clearViews() {

  }

  /**
   * Implemented by the host to learn when the user leaves the sticker panel.
   */
  public interface StickerListener {

    void onStickerExit();
  }
}
