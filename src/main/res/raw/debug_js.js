// The debug console page: shows the app's log, polled from /log.txt, and sends the typed script
// to the app, showing what comes back.
$(function () {
    var log = $('#log');

    function show(text) {
        if (text) {
            log.append(document.createTextNode(text));
            log.scrollTop(log.prop('scrollHeight'));
        }
    }

    function poll() {
        $.get('/log.txt', show, 'text').always(function () {
            setTimeout(poll, 1000);
        });
    }

    $('#console').submit(function (event) {
        event.preventDefault();
        $.ajax({
            url: '/',
            type: 'POST',
            contentType: 'text/javascript',
            data: $('#script').val(),
            dataType: 'text'
        }).done(show);
    });

    poll();
});
