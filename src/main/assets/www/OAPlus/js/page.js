// 办公页面的数据：用页面地址里的 serviceUrl 和 userId 向 body 的 data-api 取数据（带上 data-kind）。
// 返回列表时各项的 title 写进 #items，返回一项设置时各值写进 data-field 同名的元素。
(function () {
  var query = {};
  location.search.substring(1).split('&').forEach(function (pair) {
    var at = pair.indexOf('=');
    if (at > 0) {
      query[pair.substring(0, at)] = decodeURIComponent(pair.substring(at + 1));
    }
  });
  var body = document.body;
  var xhr = new XMLHttpRequest();
  xhr.open('POST', query.serviceUrl + body.getAttribute('data-api'));
  xhr.onload = function () {
    var answer = JSON.parse(xhr.responseText);
    if (!answer.IsSuccess) {
      body.appendChild(document.createTextNode(answer.Message));
    } else if (answer.Content instanceof Array) {
      answer.Content.forEach(function (item) {
        var li = document.createElement('li');
        li.textContent = item.title;
        document.getElementById('items').appendChild(li);
      });
    } else {
      var fields = document.querySelectorAll('[data-field]');
      for (var i = 0; i < fields.length; i++) {
        fields[i].textContent = answer.Content[fields[i].getAttribute('data-field')];
      }
    }
  };
  xhr.send(JSON.stringify({userId: query.userId, kind: body.getAttribute('data-kind')}));
})();
